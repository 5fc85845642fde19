/*
 * One handler type serves several preference click listeners and a task continuation. The kind set
 * at construction chooses the click behavior, and the type expected in target depends on that
 * kind. The two-argument object constructor leaves preference null, so the context constructor is
 * the only one that supplies the preference used by kind 2.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.preference.Preference;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import flipboard.activities.GenericActivity;

public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener, Continuation {
    public final int kind;
    public final Object target;
    public final Preference preference;

    public PreferenceClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.preference = null;
    }

    public PreferenceClickHandler(Context context, Preference preference) {
        this.kind = 2;
        this.target = context;
        this.preference = preference;
    }

    // Kind 0 opens the generic activity for the given context, kind 2 tracks the preference; any other kind updates the settings screen.
    @Override
    public boolean onPreferenceClick(Preference preference) {
        switch (kind) {
            case 0: {
                int defaultIndex = GenericActivity.DEFAULT_INDEX;
                Context context = (Context) target;
                Intent intent = new Intent(context, GenericActivity.class);
                intent.putExtra("extra_type", 0);
                context.startActivity(intent);
                return true;
            }
            case 2:
                // This tracks the preference captured at construction, not the clicked preference
                // passed in.
                PreferenceTracker.track(new ColorHintSupplier(this.preference, 1), (Context) target);
                return true;
            default: {
                SettingsScreen screen = (SettingsScreen) target;
                SettingsScreen.Companion companion = SettingsScreen.COMPANION;
                // Kind 1, or any unrecognised kind, ends up here and requires the target to be a
                // SettingsScreen.
                screen.setState(false);
                return true;
            }
        }
    }

    @Override
    public Object then(Task task) {
        ((Runnable) target).run();
        return Tasks.forResult(null);
    }
}
