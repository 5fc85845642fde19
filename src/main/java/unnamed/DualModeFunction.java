/*
 * One-argument function whose behaviour is fixed by mode: 0 ignores the argument and returns true,
 * and any other mode runs the argument as a Function0 and returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DualModeFunction implements Function1 {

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
                Function0 action = (Function0) obj;
                action.invoke();
                return Unit.INSTANCE;
        }
    }
}
