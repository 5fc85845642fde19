/*
 * Completion handler that receives a Throwable and ignores it. It removes the captured action from
 * the owner view's pending callbacks so the action does not run later.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class RemoveCallbackAction implements Function1 {
    public final ScheduledAction $action;
    public final ViewHost $owner;

    public RemoveCallbackAction(ViewHost owner, ScheduledAction action) {
        this.$owner = owner;
        this.$action = action;
    }

    @Override
    public final Object invoke(Object obj) {
        Throwable th = (Throwable) obj;
        this.$owner.view.removeCallbacks(this.$action);
        return Unit.INSTANCE;
    }
}
