/*
 * Preference click listener that asks the hosting activity to apply fullscreen when it is a
 * FlipboardActivity. It does nothing otherwise, including when the fragment is detached and
 * getActivity returns null.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import flipboard.activities.FlipboardActivity;

public final class SettingsPreferenceListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;

    public SettingsPreferenceListener(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        FragmentActivity activity = this.fragment.getActivity();
        FlipboardActivity flipboardActivity = activity instanceof FlipboardActivity ? (FlipboardActivity) activity : null;
        if (flipboardActivity != null) {
            flipboardActivity.applyFullscreen();
        }
        // Returning true tells the Preference framework that the click was handled, whether or not
        // an activity was found.
        return true;
    }
}
