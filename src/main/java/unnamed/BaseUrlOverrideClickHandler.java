/*
 * A preference click listener that opens the base URL override dialog. It builds an
 * OverrideDialogListener from the stored preference and context.
 */
package unnamed;

import android.content.Context;

import androidx.preference.Preference;

public final class BaseUrlOverrideClickHandler implements Preference.OnPreferenceClickListener {

    public final Context context;

    public final Preference preference;

    public BaseUrlOverrideClickHandler(Context context, Preference preference) {
        this.context = context;
        this.preference = preference;
    }

    /**
     * Opens the override dialog for the preference given at construction, not the clicked one.
     * Returning true consumes the click.
     */
    @Override
    public final boolean onPreferenceClick(Preference pref) {
        // The override is a Kotlin object, reached from Java through its INSTANCE field.
        BaseUrlOverride override = BaseUrlOverride.INSTANCE;
        Context context = this.context;
        override.showOverrideDialog(context,
                new OverrideDialogListener(0, preference, context));
        return true;
    }
}
