/*
 * Binds a StateHolder and a StateValue so a later zero-argument call can report the value. It
 * returns Unit, as a Kotlin Function0 must.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionInvoker2 implements Function0 {
    public final StateHolder sink;
    public final StateValue value;

    public ActionInvoker2(StateHolder sink, StateValue value) {
        this.sink = sink;
        this.value = value;
    }

    /**
     * Each call sends the value captured at construction to the sink's onValueChange as it is at
     * call time.
     */
    @Override
    public final Object invoke() {
        this.sink.onValueChange.invoke(this.value);
        return Unit.INSTANCE;
    }
}
