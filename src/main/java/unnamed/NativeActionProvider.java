package unnamed;

import com.lorrefen.cmplibrary.core.nativemessage.NativeAction;

/**
 * Kind 0 returns Unit; any other kind returns a NativeAction.
 */
public final class NativeActionProvider implements Lambda0 {
    public final int kind;

    public NativeActionProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return UnitValue.INSTANCE;
            default:
                NativeAction action = NativeAction.b();
                return action;
        }
    }
}
