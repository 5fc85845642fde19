/*
 * Sets a boolean MutableState to false and only then runs the wrapped action, so the action
 * already sees the flag cleared; it returns Unit whatever the action returns.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;

public final class ResetFlagThenRun implements Function0 {
    public final Function0 action;
    public final MutableState flag;

    public ResetFlagThenRun(Function0 action, MutableState flag) {
        this.action = action;
        this.flag = flag;
    }

    @Override
    public final Object invoke() {
        this.flag.setValue(Boolean.FALSE);
        this.action.invoke();
        return Unit.INSTANCE;
    }
}
