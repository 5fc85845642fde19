package unnamed;

import android.content.Context;

import androidx.preference.Preference;

public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {
    public final Context context;
    public final Preference preference;

    public PreferenceClickHandler(Context context, Preference preference) {
        this.context = context;
        this.preference = preference;
    }

    @Override
    public final boolean onPreferenceClick(Preference it) {
        // Returning true tells the preference framework the click was handled, so its default
        // click action does not run.
        PreferenceTracker.track(new ColorHintSupplier(this.preference, 1), this.context);
        return true;
    }
}
