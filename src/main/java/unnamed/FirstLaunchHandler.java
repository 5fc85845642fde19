/*
 * Callback that receives the result Intent of the login screen. A non-null Intent marks first
 * launch complete for the stored source, together with whether an existing account was signed
 * into. It then opens the launch screen for that source, marked with the from_first_launch extra.
 */
package unnamed;

import kotlin.Unit;
import android.content.Intent;

import flipboard.activities.AccountLoginActivity;
import flipboard.activities.FlipboardActivity;
import flipboard.activities.LaunchActivity;
import kotlin.jvm.functions.Function1;

public final class FirstLaunchHandler implements Function1 {
    public final String source;
    public final FlipboardActivity activity;

    public FirstLaunchHandler(FlipboardActivity activity, String source) {
        this.source = source;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object o) {
        // The login screen returns data only when the user signed in.
        final Intent data = (Intent)o;
        if (data != null) {
            // The extra defaults to false when it is absent, so a missing flag is reported as not
            // logged into an existing account.
            FirstLaunchHelper.INSTANCE.onFirstLaunchComplete(this.source, data.getBooleanExtra(AccountLoginActivity.EXTRA_LOGGED_INTO_EXISTING_ACCOUNT, false));
            final int noFlags = LaunchActivity.NO_FLAGS;
            final FlipboardActivity activity = this.activity;
            final Intent intent = LaunchActivity.IntentFactory.buildIntent(activity, this.source, null);
            // The launch screen starts a fresh task and the back stack is dropped.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from_first_launch", true);
            activity.startActivity(intent);
        }
        // Unit is returned on both paths, so a null Intent does nothing.
        return Unit.INSTANCE;
    }
}
