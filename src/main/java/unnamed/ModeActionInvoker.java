package unnamed;

public final class ModeActionInvoker implements Function2 {
    public final int mode;

    public ModeActionInvoker(int mode, int i) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Uses changed flags built from 1; the constructor's second int is ignored.
        int changed = BitUtils.updateChangedFlags(1);
        ModeButtonKt.ModeButton(this.mode, composer, changed);
        return Unit.INSTANCE;
    }
}
