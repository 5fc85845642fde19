/*
 * Contract for an object that exposes one untyped value through getValue.
 */
package unnamed;

public interface ValueSupplier {
    Object getValue();
}
