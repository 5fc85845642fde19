package unnamed;

/**
 * Supplier that always returns a boxed true.
 */
public final class TrueSupplier implements of5 {
    @Override
    public final Object invoke() {
        return true;
    }
}
