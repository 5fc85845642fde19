package unnamed;

import kotlin.Unit;
import android.content.Context;

import androidx.preference.Preference;

import flipboard.core.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Refreshes the locale summary on every run, then asks for a restart only when the locale differs
 * from the one saved when this action was built.
 */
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
        preference.F(LocaleSettings.localeSummary());
        if (!Intrinsics.areEqual(LocaleProvider.currentLocale(), savedLocale)) {
            AlertDialogBuilder builder = DialogFactory.withTitle(new AlertDialogBuilder(context, 0), "Locale changed");
            String restartText = context.getString(R.string.restart_dialog_text);
            builder.params.message = restartText;
            builder.setPositiveButton("Close App", new RestartAppListener(context));
            // The later button gets no listener.
            builder.setNegativeButton(R.string.restart_dialog_button_later, null).show();
        }
        return Unit.INSTANCE;
    }
}
