/*
 * Kotlin callback that applies a Boolean to the settings fragment's push-notification toggle
 * preference and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import androidx.preference.Preference;
import androidx.preference.TwoStatePreference;
import kotlin.jvm.functions.Function1;

public final class PushToggleCallback implements Function1 {
    public final SettingsFragment settingsFragment;

    public PushToggleCallback(SettingsFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final Object invoke(Object o) {
        // Unboxing throws NullPointerException if the argument is null; a missing or non-two-state
        // preference leaves the screen unchanged.
        boolean enabled = (Boolean) o;
        TwoStatePreference twoStatePreference;
        Preference preference = settingsFragment.findPreference("pref_key_push_notifications_toggle");
        if (preference instanceof TwoStatePreference) {
            twoStatePreference = (TwoStatePreference) preference;
        } else {
            twoStatePreference = null;
        }
        if (twoStatePreference != null) {
            SettingsFragment.updatePushNotificationsPreference(twoStatePreference, enabled);
        }
        return Unit.INSTANCE;
    }
}
