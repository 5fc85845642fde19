/*
 * Preference click handler that clears the "has_seen_user_comm_personalize_for_you" flag and
 * confirms the reset with a snackbar. The single Object target doubles as a Fragment for clicks
 * and as a message String for c.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import androidx.preference.Preference;

import com.google.android.material.snackbar.Snackbar;

public final class PersonalizeEduResetListener implements Preference.OnPreferenceClickListener {
    public final Object target;

    public PersonalizeEduResetListener(Object target) {
        this.target = target;
    }

    /**
     * Treats target as a message and always throws IllegalStateException; if target is a Fragment,
     * the String cast fails instead.
     */
    public Object c() {
        String message = (String) this.target;
        throw new IllegalStateException(message);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) this.target;

        SharedPreferences.Editor resetEdu = PreferenceStore.preferences().edit();
        // apply() writes the change to storage asynchronously without reporting success.
        resetEdu.putBoolean("has_seen_user_comm_personalize_for_you", false).apply();

        View view = fragment.getView();
        // A fragment with no view still has its flag cleared; only the confirmation is skipped.
        if (view != null) {
            String message = "Personalize EDU state cleared!";

            Snackbar confirmation = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
            confirmation.show();
        }
        // Returning true marks the click as handled.
        return true;
    }
}
