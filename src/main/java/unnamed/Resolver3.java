/*
 * Resolves a value of a caller-chosen type through a supplier callback.
 */
package unnamed;

public interface Resolver3 {

    interface ValueSupplier<T> {
        T get();
    }

    <T> T resolve(ValueSupplier<T> supplier);
}
