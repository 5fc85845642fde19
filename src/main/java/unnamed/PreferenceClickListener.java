/*
 * Preference click listener with two variants chosen at construction. Variant 0 shows a
 * confirmation dialog for clearing the content cache. Its OK button runs ClearCacheClickListener,
 * its cancel button only dismisses, and the click is reported as handled. Any other variant
 * fetches nearby topics when coarse location permission is held. Otherwise it sets a preference
 * flag and asks LocationHelper to maybe show a location prompt. In both of those cases the click
 * is reported as not handled.
 */
package unnamed;

import android.content.Context;
import android.location.Location;

import androidx.preference.Preference;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import flipboard.activities.FlipboardActivity;
import flipboard.core.R;

public final class PreferenceClickListener implements Preference.OnPreferenceClickListener {
    public final int variant;
    public final Object target;

    public PreferenceClickListener(Object obj, int i) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final boolean onPreferenceClick(Preference it2) {
        switch (this.variant) {
            case 0:
                Context this_run = (Context) this.target;
                // The 0 theme argument means no theme override, so the dialog uses the context's
                // default.
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this_run, 0).setTitle(R.string.settings_content_cache_clear_action);
                dialogBuilder.setMessage(R.string.settings_content_cache_confirm);
                dialogBuilder.setPositiveButton(R.string.ok_button, new ClearCacheClickListener(this_run)).setNegativeButton(R.string.cancel_button, null).show();
                // Returning true tells the preference framework the click is consumed.
                return true;
            default:
                SettingsFragment fragment = (SettingsFragment) this.target;
                SettingsFragment.Companion companion = SettingsFragment.Companion;
                Location location = LocationHelper.INSTANCE.getLastKnownLocation();
                // The cast requires the fragment's host activity to be a FlipboardActivity.
                FlipboardActivity flipboardActivity = (FlipboardActivity) fragment.getActivity();
                if (LocationHelper.INSTANCE.hasCoarseLocationPermission(flipboardActivity)) {
                    LocationHelper.INSTANCE.fetchNearbyTopics(flipboardActivity, "settings");
                    // Returning false leaves the preference's default click handling to run as
                    // well.
                    return false;
                } else {
                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    PreferenceStore.preferences().edit().putBoolean("pref_key_should_show_location_dialog", true).apply();
                    LocationHelper.INSTANCE.maybeShowLocationPrompt(flipboardActivity, "settings");
                    return false;
                }
        }
    }
}
