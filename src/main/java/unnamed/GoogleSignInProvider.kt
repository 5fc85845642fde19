/*
 * Runs Google sign-in in two steps. start launches the Google client's sign-in intent and asks for
 * the email. handleActivityResult later reads the account from the returned intent and reports a
 * token, a cancellation or a failure to the listener. Results under other request codes are left
 * alone.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import flipboard.activities.AccountLoginActivity

/** Google sign-in through play-services-auth; its answer comes back under [requestCode]. */
class GoogleSignInProvider(
    activity: Activity,
    private val mode: Mode,
    private val requestCode: Int,
    private val listener: SsoLoginListener,
) : CredentialSaver(activity), LoginCallback {
    enum class Mode { SignInOnly }

    override fun start(activity: AccountLoginActivity) {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build()
        activity.startActivityForResultInternal(GoogleSignIn.getClient(activity, options).signInIntent, requestCode, null, null)
    }

    override fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns false so the caller can offer this result to another handler.
        if (requestCode != this.requestCode) return false
        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
        when {
            // A missing id token is passed on as an empty string.
            task.isSuccessful -> listener.onTokenReceived("google", task.result.idToken.orEmpty(), null, null)
            // A cancellation is either RESULT_CANCELED from the activity or an API error with the
            // sign-in-cancelled status; any other outcome is a failure, whose message may be null.
            resultCode == Activity.RESULT_CANCELED || (task.exception as? ApiException)?.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED ->
                listener.onLoginCancelled(LoginNavigator.Provider.google)
            else -> listener.onLoginFailed("google", task.exception?.message, "google_sign_in_error")
        }
        // True means the result was consumed, whatever the outcome.
        return true
    }
}
