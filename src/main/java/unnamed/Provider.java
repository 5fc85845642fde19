/*
 * Generic supplier interface whose provide method returns a value of type T.
 */
package unnamed;

public interface Provider<T> {
    T provide();
}
