/*
 * Reports the exit of a user-comms item to UserCommsManager when its dialog is dismissed. The
 * toxic-warning flag is read at dismissal, not at construction, so changes made while the dialog
 * is shown are included.
 */
package unnamed;

import android.content.DialogInterface;

import flipboard.model.UserCommsItem;

public final class UserCommsDismissListener implements DialogInterface.OnDismissListener {
    public final UserCommsItem comms;
    public final ToxicWarningState state;

    public UserCommsDismissListener(UserCommsItem userCommsItem, ToxicWarningState toxicWarningState) {
        this.comms = userCommsItem;
        this.state = toxicWarningState;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        boolean toxic = this.state.value;
        UserCommsManager.INSTANCE.trackExit(this.comms, toxic, null);
    }
}
