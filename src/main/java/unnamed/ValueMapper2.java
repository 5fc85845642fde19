/*
 * Generic single-method mapping from a value of type T to one of type U.
 */
package unnamed;

public interface ValueMapper2<T, U> {

    U apply(T value);
}
