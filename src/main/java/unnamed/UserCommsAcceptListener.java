/*
 * Handles the accept button of a user-comms dialog. The click runs the item's accept action
 * through UserCommsManager, passing the title, the pressed button index and the usage callback. It
 * then records in the shared ToxicWarningState that the dialog was handled.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import flipboard.model.UserCommsItem;
import kotlin.jvm.functions.Function2;

public final class UserCommsAcceptListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final UserCommsItem item;
    public final String title;
    public final Function2 usageListener;
    public final ToxicWarningState handled;

    public UserCommsAcceptListener(Context context, UserCommsItem item, String title, Function2 usageListener, ToxicWarningState toxicWarningState) {
        this.context = context;
        this.item = item;
        this.title = title;
        this.usageListener = usageListener;
        this.handled = toxicWarningState;
    }

    @Override
    public final void onClick(DialogInterface dialog, int buttonSelection) {
        UserCommsManager.INSTANCE.handleAction(this.context, this.item.getAcceptButtonAction(), this.title, Integer.valueOf(buttonSelection), this.usageListener);
        ToxicWarningState toxicWarningState = this.handled;
        // The flag is set only after handleAction returns; if that call throws, value stays false.
        toxicWarningState.value = true;
    }
}
