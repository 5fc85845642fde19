/*
 * A Function0 that returns Unit when kind is 0 and, for any other kind, the value of
 * NativeAction.b().
 */
package unnamed;

import kotlin.Unit;
import com.sourcepoint.cmplibrary.core.nativemessage.NativeAction;
import kotlin.jvm.functions.Function0;

public final class NativeActionProvider implements Function0 {
    public final int kind;

    public NativeActionProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                NativeAction action = NativeAction.b();
                return action;
        }
    }
}
