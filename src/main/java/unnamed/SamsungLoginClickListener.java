/*
 * Starts the Samsung sign-in flow through the activity's login helper, passing along the
 * activity's login flag, source and options.
 */
package unnamed;

import android.view.View;

import flipboard.activities.AccountLoginActivity;

public final class SamsungLoginClickListener implements View.OnClickListener {
    public final AccountLoginActivity activity;

    public SamsungLoginClickListener(AccountLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AccountLoginActivity activity = this.activity;
        LoginHelper socialLoginHandler = activity.loginHelper;
        // An unset loginHelper raises Kotlin's uninitialized-property error; the following throw
        // is never reached.
        if (socialLoginHandler == null) {
            KotlinChecks.throwUninitializedProperty("loginHelper");
            throw null;
        }
        socialLoginHandler.onLoginSelected(LoginNavigator.Provider.samsung, activity.loginFlag, activity.loginSource, activity.loginOptions);
    }
}
