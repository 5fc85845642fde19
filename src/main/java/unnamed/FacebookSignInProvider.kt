/*
 * Runs Facebook login for the account screen. start registers a callback on this provider's
 * CallbackManager and asks for the configured read permissions. The activity must pass its result
 * through handleActivityResult so that the callback fires. On success the access token goes to the
 * listener, and cancel and error each go to their own listener call.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import flipboard.activities.AccountLoginActivity

/** Facebook sign-in through the Facebook SDK; without a configured SDK the sign-in counts as cancelled. */
class FacebookSignInProvider(private val listener: SsoLoginListener) : LoginCallback {
    private val callbackManager = CallbackManager.Factory.create()

    override fun start(activity: AccountLoginActivity) {
        if (!FacebookSdk.isInitialized()) {
            listener.onLoginCancelled(LoginNavigator.Provider.facebook)
            return
        }
        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) = listener.onTokenReceived("facebook", result.accessToken.token, null, null)

            override fun onCancel() = listener.onLoginCancelled(LoginNavigator.Provider.facebook)

            override fun onError(error: FacebookException) = listener.onLoginFailed("facebook", error.message, "facebook_error")
        })
        // The permissions come from one comma-separated config string, split without trimming.
        loginManager.logInWithReadPermissions(activity as Activity, ConfigLoader.getConfig().FacebookSingleSignOnReadPermissions.split(','))
    }

    /**
     * Returns whether the Facebook callback manager consumed this result.
     */
    override fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        callbackManager.onActivityResult(requestCode, resultCode, data)
}
