/*
 * Preference click handler that opens MuteActivity from a settings screen and routes its result to
 * a MuteResultListener bound to the stored preference and fragment.
 */
package unnamed;

import flipboard.activities.FlipboardActivity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import flipboard.activities.MuteActivity;

public final class MuteClickListener implements Preference.OnPreferenceClickListener {
    public final Context context;
    public final SettingsFragment fragment;
    public final Preference preference;

    public MuteClickListener(SettingsFragment fragment, Context context, Preference preference) {
        this.fragment = fragment;
        this.context = context;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference clickedPreference) {
        SettingsFragment muteSettingsFragment = this.fragment;
        FragmentActivity activity = muteSettingsFragment.getActivity();
        // The host activity is read at click time, not at construction, so it reflects the
        // fragment's current activity.
        FlipboardActivity baseActivity = activity instanceof FlipboardActivity ? (FlipboardActivity) activity : null;
        // Hosts that aren't a FlipboardActivity do nothing, but the click still counts as handled.
        if (baseActivity != null) {
            // Request code 1338 identifies this launch's result, and the preference given at
            // construction, not the clicked argument, is the one handed to the result listener.
            baseActivity.startActivityForResultInternal(new Intent(this.context, MuteActivity.class), 1338, new MuteResultListener(this.preference, muteSettingsFragment), null);
        }
        return true;
    }
}
