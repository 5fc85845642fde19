/*
 * Defines two interfaces for signing in with another service. A LoginCallback starts one
 * provider's sign-in from the login activity and is then given the activity results. An
 * SsoLoginListener hears whether the sign-in ended with a token, a cancel or a failure.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import flipboard.activities.AccountLoginActivity

/** Told how a sign-in with another service (Google, Facebook, Twitter, Samsung) ended. */
interface SsoLoginListener {
    fun onTokenReceived(service: String?, AccessT: String, TokenSecret: String?, provider: String?)
    fun onLoginCancelled(provider: LoginNavigator.Provider)
    fun onLoginFailed(service: String?, message: String?, nav: String?)
}

/** Signs in with one other service; the result comes back through the activity's results. */
interface LoginCallback {
    fun start(activity: AccountLoginActivity)
    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean
}
