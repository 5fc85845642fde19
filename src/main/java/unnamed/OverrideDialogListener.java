/*
 * Each base-URL change replaces the held preference's summary with the new URL text.
 */
package unnamed;

import android.content.Context;

import androidx.preference.Preference;

/** Shows the base URL picked in the override dialog as the preference's summary. */
public final class OverrideDialogListener implements OverrideCallback {
    public final int kind;
    public final Preference preference;
    public final Context context;

    public OverrideDialogListener(int kind, Preference preference, Context context) {
        this.kind = kind;
        this.preference = preference;
        this.context = context;
    }

    @Override
    public void onBaseUrlChanged(String baseUrl) {
        preference.setSummary(baseUrl);
    }
}
