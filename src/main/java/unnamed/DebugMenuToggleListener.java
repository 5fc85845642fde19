/*
 * Serves two callbacks, each casting listener to a different type. As a preference change
 * listener, it treats listener as a Context and shows a dialog announcing that the GAM debug menu
 * was toggled, offering to close the app. As a task success listener, it treats listener as a
 * ResultHandler and passes the result on.
 */
package unnamed;

import android.content.Context;

import androidx.preference.Preference;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import flipboard.core.R;
import kotlin.jvm.internal.Intrinsics;

public final class DebugMenuToggleListener implements OnSuccessListener, Preference.OnPreferenceChangeListener {
    public final Object listener;

    public DebugMenuToggleListener(Object obj) {
        this.listener = obj;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        Context context = (Context) this.listener;
        // Only Boolean.TRUE reads as "enabled"; any other value, including null, reads as
        // "disabled".
        String str = "GAM debug menu ".concat(Intrinsics.areEqual(obj, Boolean.TRUE) ? "enabled" : "disabled");
        MaterialAlertDialogBuilder d = new MaterialAlertDialogBuilder(context, 0).setTitle(str);
        String string = context.getString(R.string.restart_dialog_text);
        string.getClass();
        d.setMessage(string);
        // "Close App" runs CloseAppListener. The "later" button has no listener, so pressing it
        // only dismisses the dialog.
        d.setPositiveButton("Close App", new CloseAppListener(context));
        d.setNegativeButton(R.string.restart_dialog_button_later, null).show();
        // Returning true lets the new preference value be stored without waiting for the dialog.
        return true;
    }

    @Override
    public void onSuccess(Object obj) {
        ((ResultHandler) this.listener).invoke(obj);
    }
}
