/*
 * A no-argument action chosen by kind. Kind 0 invokes the wrapped Function0 and returns its
 * result, kind 1 flips a Boolean MutableState, and any other kind clears the active item of the
 * comments screen's view model.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwitchableAction implements Function0 {
    public final int kind;
    public final Object target;

    public SwitchableAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                return ((Function0) target).invoke();
            case 1:
                MutableState state = (MutableState) target;
                // The value is unboxed, so a state holding null throws NullPointerException.
                state.setValue(!((Boolean) state.getValue()));
                return Unit.INSTANCE;
            default:
                ((CommentsActivity) target).getViewModel().activeItem.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
