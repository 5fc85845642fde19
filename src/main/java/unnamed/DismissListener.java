/*
 * Unlocks the activity's screen orientation whenever the dialog this listener is attached to is
 * dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import flipboard.activities.FlipboardActivity;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final FlipboardActivity activity;
    public DismissListener(final FlipboardActivity flipboardActivity) {

        this.activity = flipboardActivity;
    }

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        this.activity.unlockOrientation();
    }
}
