/*
 * Factory that, on each get, reads both providers fresh and pairs their service handles in a new
 * ServicePair, first then second.
 */
package unnamed;

public final class SupplierProvider implements ValueFactory {
    public final ValueProvider<ServiceHandle> firstSupplier;
    public final CachedValueProvider secondSupplier;

    public SupplierProvider(CachedValueProvider firstProvider, CachedValueProvider secondProvider) {
        this.firstSupplier = firstProvider;
        this.secondSupplier = secondProvider;
    }

    @Override
    public final Object get() {
        ServiceHandle first = this.firstSupplier.get();
        // The second provider is read untyped and cast, so a non-ServiceHandle value throws
        // ClassCastException.
        ServiceHandle second = (ServiceHandle) this.secondSupplier.get();
        return new ServicePair(first, second);
    }
}
