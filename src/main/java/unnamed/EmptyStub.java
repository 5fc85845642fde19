/*
 * StubBase subclass that passes null for both superclass constructor arguments.
 */
package unnamed;

public final class EmptyStub extends StubBase {
    /**
     * Protected in a final class, so only code in this package can construct it.
     */
    protected EmptyStub() {
        super(null, null);
    }
}
