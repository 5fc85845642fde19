package unnamed;

public final class SuspendBlockInvoker implements Lambda2 {
    @Override
    public final Object invoke(Object object, Object object2) {
        UiComposer composer = (UiComposer) object;
        int n = (Integer) object2;
        // Low bit of n is passed as the changed mask; skip when composition says nothing changed.
        if (!composer.shouldCompose(n & 1, (n & 3) != 2)) {
            composer.skipToEnd();
        }
        return UnitValue.INSTANCE;
    }
}
