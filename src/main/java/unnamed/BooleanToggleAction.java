/*
 * Zero-argument function that hands the negation of its stored flag to the callback and returns
 * Unit. The flag never changes, so one built with true sends false on every call.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanToggleAction implements Function0 {
    public final Function1 callback;
    public final boolean value;

    public BooleanToggleAction(Function1 callback, boolean value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Boolean newValue = !this.value;
        callback.invoke(newValue);
        return Unit.INSTANCE;
    }
}
