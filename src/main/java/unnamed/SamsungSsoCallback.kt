/*
 * Runs a two-step sign-in through an external account app, tracked by request codes. First, start
 * launches the app's account screen with code 133, asking the user to agree to the disclaimer.
 * When that result comes back, handleActivityResult launches a token request with code 134. The
 * result of that request is passed to the login activity as a token, a cancellation or a failure.
 * The activity given to the constructor receives every callback, while the activity passed to
 * handleActivityResult only launches the second step and looks up strings.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import flipboard.activities.AccountLoginActivity
import flipboard.activities.FlipboardActivity
import flipboard.core.R

class SamsungSsoCallback(val activity: AccountLoginActivity) : LoginCallback {
    /**
     * Launches the account screen with request code 133; its result is later handled by the 133
     * branch of handleActivityResult.
     */
    override fun start(target: AccountLoginActivity) {
        Intent().apply {
            setClassName("com.osp.app.signin", "com.osp.app.signin.AccountView")
            putExtra("client_id", "YOUR_SAMSUNG_CLIENT_ID")
            putExtra("account_mode", "AGREE_TO_DISCLAIMER")
            putExtra("OSP_VER", "OSP_02")
        }.let { target.startActivityForResultInternal(it, 133, null, null) }
    }
    /**
     * Returns false only for request codes other than 133 and 134, so other handlers can process
     * them; both known codes return true.
     */
    override fun handleActivityResult(activity: (Activity), requestCode: Int, resultCode: Int, intent: (Intent?)): Boolean {
        val accountActivity = this.activity
        // Code 133 is the disclaimer step. An OK result without the agree flag, or with no intent
        // at all, is reported as needing authorization.
        if (requestCode == 133) {
            // Any code other than OK or canceled is treated as not being signed in.
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode != Activity.RESULT_CANCELED) {
                    accountActivity.onLoginFailed(
                        "samsung",
                        activity.getString(R.string.samsung_sso_error_not_logged_in_samsung),
                        "not_logged_in_to_samsung_account"
                    )
                } else {
                    accountActivity.onLoginCancelled(LoginNavigator.Provider.samsung)
                }
            } else if (intent != null && intent.getBooleanExtra("is_agree_to_disclaimer", false)) {
                // Asks for an access token and the extra server and login fields, using code 134.
                Intent("com.msc.action.samsungaccount.REQUEST_ACCESSTOKEN").apply {
                    putExtra("client_id", "YOUR_SAMSUNG_CLIENT_ID")
                    putExtra(
                        "additional", arrayOf(
                            "api_server_url",
                            "auth_server_url",
                            "login_id",
                            "login_id_type"
                        )
                    )
                }.let { (activity as FlipboardActivity).startActivityForResultInternal(it, 134, null, null) }
            } else {
                accountActivity.onLoginFailed(
                    "samsung",
                    activity.getString(R.string.samsung_sso_error_need_authorize_flipboard),
                    "need_agree_to_disclaimer"
                )
            }
        } else if (requestCode != 134) {
            return false
        } else {
            // Code 134 is the token step. A result code other than OK or canceled returns true
            // without calling any login callback.
            if (resultCode != Activity.RESULT_OK) {
                if (resultCode != Activity.RESULT_CANCELED) {
                    return true
                }
                accountActivity.onLoginCancelled(LoginNavigator.Provider.samsung)
                return true
            } else {
                // With an OK result, a missing intent or a missing access_token both end in the
                // empty_token failure.
                val stringExtra = intent?.getStringExtra("access_token")
                if (stringExtra != null) {
                    val stringExtra2 = intent?.getStringExtra("api_server_url")
                    // A server URL without an http prefix gets the https scheme prepended. A URL
                    // already starting with http, or a null one, is passed unchanged.
                    accountActivity.onTokenReceived(
                        "samsung",
                        stringExtra,
                        null,
                        if (stringExtra2 != null && !stringExtra2.startsWith("http")) "https://$stringExtra2" else stringExtra2
                    )
                    return true
                }
                accountActivity.onLoginFailed("samsung", null, "empty_token")
                return true
            }
        }
        return true
    }
}
