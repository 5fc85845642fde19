/*
 * Wraps a Function0 and runs it on each invoke, discarding its result and always returning
 * Unit.INSTANCE instead.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DiscardingInvoker implements Function0 {
    public final Function0 delegate;

    public DiscardingInvoker(Function0 function0) {
        this.delegate = function0;
    }

    @Override
    public final Object invoke() {
        this.delegate.invoke();
        return Unit.INSTANCE;
    }
}
