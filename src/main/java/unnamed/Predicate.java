/*
 * A single-method test that returns whether a given value matches.
 */
package unnamed;

public interface Predicate<T> {
	
	boolean apply(T preference);
}
