/*
 * Holds no state, so one instance can serve any number of dialogs and buttons.
 */
package unnamed;

import android.content.DialogInterface;

/**
 * Click listener that does nothing. With the dialog's usual dismiss-on-click behaviour, this only
 * closes it.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
