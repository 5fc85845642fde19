/*
 * Refreshes a preference summary with the current locale and, when that locale differs from the
 * saved one, shows a dialog offering to close the app now or later; returns Unit as Kotlin's
 * Function0 expects.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

import androidx.preference.Preference;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import flipboard.core.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class LocaleChangeAction implements Function0 {
    public final Preference preference;
    public final String savedLocale;
    public final Context context;

    public LocaleChangeAction(Preference preference, String savedLocale, Context context) {
        this.preference = preference;
        this.savedLocale = savedLocale;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        preference.setSummary(LocaleUtils.getCurrentLocale());
        // areEqual is null-safe: a saved "en" against a current "de" shows the dialog, while
        // matching values, or both null, only update the summary.
        if (!Intrinsics.areEqual(LocaleUtils.getCurrentLocale(), savedLocale)) {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
            builder.setTitle("Locale changed");
            String restartText = context.getString(R.string.restart_dialog_text);
            builder.setMessage(restartText);
            builder.setPositiveButton("Close App", new CloseAppListener(context));
            builder.setNegativeButton(R.string.restart_dialog_button_later, null).show();
        }
        return Unit.INSTANCE;
    }
}
