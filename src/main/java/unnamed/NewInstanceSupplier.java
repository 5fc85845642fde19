/*
 * Supplier that returns a new inner a instance, bound to the stored t17 object, on every call.
 */
package unnamed;

public final class NewInstanceSupplier implements of5 {
    public final t17 outer;

    public NewInstanceSupplier(t17 outer) {
        this.outer = outer;
    }

    @Override
    public final Object invoke() {
        return this.outer.new a();
    }
}
