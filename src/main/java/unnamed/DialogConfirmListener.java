/*
 * Dialog click listener that opens the locale picker through LocaleUtils, using the stored context
 * and LocaleChangeAction callback.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;

public final class DialogConfirmListener implements DialogInterface.OnClickListener {
    public final LocaleChangeAction callback;
    public final Context context;

    public DialogConfirmListener(Context context, LocaleChangeAction callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        LocaleChangeAction callback = this.callback;
        // The clicked button index is never read, so every button leads to the picker.
        LocaleUtils.INSTANCE.showLocalePicker(this.context, callback);
    }
}
