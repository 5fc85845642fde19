/*
 * Runs a user-comms item's accept action when called as a no-argument callback. It passes the
 * item's accept action, the label and the caller's two-argument callback to the shared
 * UserCommsManager. Only after handleAction returns does it set the shared ToxicWarningState flag
 * to true, so code reading that flag sees true once the action has been dispatched.
 */
package unnamed;

import android.content.Context;

import flipboard.model.UserCommsAction;
import flipboard.model.UserCommsItem;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AcceptActionInvoker implements Function0 {
    public final Context context;
    public final UserCommsItem item;
    public final String actionLabel;
    public final Function2 onAction;
    public final ToxicWarningState state;

    public AcceptActionInvoker(Context context, UserCommsItem userCommsItem, String actionLabel, Function2 onAction, ToxicWarningState toxicWarningState) {
        this.context = context;
        this.item = userCommsItem;
        this.actionLabel = actionLabel;
        this.onAction = onAction;
        this.state = toxicWarningState;
    }

    @Override
    public final Object invoke() {
        UserCommsManager sharedState = UserCommsManager.INSTANCE;
        UserCommsAction userCommsAction = this.item.getAcceptButtonAction();
        Integer n = -1;
        sharedState.handleAction(this.context, userCommsAction, this.actionLabel, n, this.onAction);
        this.state.value = true;
        return Unit.INSTANCE;
    }
}
