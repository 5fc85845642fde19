/*
 * Interface for producing a yi5 from an initial value passed as a plain Object.
 */
package unnamed;

public interface ValueProvider4 {
    yi5 provide(Object initialValue);
}
