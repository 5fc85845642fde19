/*
 * Cancels the held dialog on every click, which also triggers any cancel listener set on it.
 */
package unnamed;

import android.app.Dialog;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.cancel();
    }
}
