/*
 * A no-argument callback that reports an exit for the item through UserCommsManager.trackExit,
 * passing null as the third argument.
 */
package unnamed;

import kotlin.Unit;
import flipboard.model.UserCommsItem;
import kotlin.jvm.functions.Function0;

public final class UserCommsExitTracker implements Function0 {
    public final UserCommsItem item;
    public final ToxicWarningState state;

    public UserCommsExitTracker(UserCommsItem item, ToxicWarningState state) {
        this.item = item;
        this.state = state;
    }

    /**
     * state.value is read when the callback runs, not when it is built, so the latest value is
     * reported.
     */
    @Override
    public final Object invoke() {
        // mask 4 leaves the third argument at its default
        UserCommsManager.INSTANCE.trackExit(this.item, this.state.value, null);
        // The function's result is Unit, so callers get nothing back.
        return Unit.INSTANCE;
    }
}
