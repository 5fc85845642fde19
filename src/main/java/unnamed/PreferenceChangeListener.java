/*
 * Click listener for a list preference. It opens the owner fragment's choice dialog with the
 * stored context, enabled flag, key, label and the parallel key and value arrays.
 */
package unnamed;

import android.content.Context;

import androidx.preference.Preference;

public final class PreferenceChangeListener implements Preference.OnPreferenceClickListener {
    public final ListSettingsFragment owner;
    public final Context context;
    public final boolean enabled;
    public final String key;
    public final String label;
    public final String[] keys;
    public final String[] values;

    public PreferenceChangeListener(ListSettingsFragment owner, Context context, boolean enabled, String key, String label, String[] keys, String[] values) {
        this.owner = owner;
        this.context = context;
        this.enabled = enabled;
        this.key = key;
        this.label = label;
        this.keys = keys;
        this.values = values;
    }

    @Override // androidx.preference.Preference.OnPreferenceClickListener
    public final boolean onPreferenceClick(Preference preference) {
        String[] values = this.values;
        ListSettingsFragment.showChoiceDialog$default(this.owner, this.context, this.enabled, this.key, this.label, this.keys, values, 80);
        // Returning true marks the click as handled, so the preference takes no further default
        // action.
        return true;
    }
}
