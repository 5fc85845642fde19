/*
 * Adapts a one-argument function to the two-argument interface. invoke passes only the first
 * argument to action, drops the second argument and the action's result, and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ForwardingInvoker implements Function2 {
    public final Function1 action;

    public ForwardingInvoker(Function1 action) {
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        action.invoke(obj);
        return Unit.INSTANCE;
    }
}
