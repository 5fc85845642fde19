package unnamed;

/**
 * Mode 0 always answers TRUE. Every other mode runs the given action and returns unit.
 */
public final class DualModeFunction implements OneArgFunction {

    public final int mode;

    public DualModeFunction(int i) {
        this.mode = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return Boolean.TRUE;
            default:
                NoArgFunction action = (NoArgFunction) obj;
                action.invoke();
                return UnitResult.INSTANCE;
        }
    }
}
