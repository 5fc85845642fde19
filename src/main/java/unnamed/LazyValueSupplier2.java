/*
 * Supplier that reads coordinates from the source's c function. If they pass the b() check, it
 * converts them and applies the result of Z(0L); otherwise it returns oca.e.
 */
package unnamed;

public final class LazyValueSupplier2 implements of5 {
    public final wx source;
    public final e8c converter;

    public LazyValueSupplier2(wx source, e8c converter) {
        this.source = source;
        this.converter = converter;
    }

    @Override
    public final Object invoke() {
        r97 coordinates = (r97) this.source.c.invoke();
        if (!coordinates.b()) {
            coordinates = null;
        }
        if (coordinates == null) {
            return oca.e;
        }
        return this.converter.E0(coordinates).i(coordinates.Z(0L));
    }
}
