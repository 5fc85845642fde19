/*
 * Action that optionally flips a boolean state and then passes the state's current value to
 * onChanged.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ToggleAction implements Function0 {
    public final boolean toggle;
    public final Function1 onChanged;
    public final MutableState state;

    public ToggleAction(boolean toggle, Function1 onChanged, MutableState state) {
        this.toggle = toggle;
        this.onChanged = onChanged;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // With toggle false, the stored value is passed through unchanged; with toggle true, a
        // stored false becomes true before the callback sees it. A null value in the state makes
        // the unboxing throw.
        if (this.toggle) {
            MutableState state = this.state;
            state.setValue(Boolean.valueOf(!((Boolean) state.getValue()).booleanValue()));
        }
        Boolean value = (Boolean) this.state.getValue();
        value.booleanValue();
        this.onChanged.invoke(value);
        return Unit.INSTANCE;
    }
}
