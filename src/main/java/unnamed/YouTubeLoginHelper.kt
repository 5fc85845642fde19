/*
 * Runs in two steps. start launches the sign-in intent for a result, and the host activity must
 * pass that result to handleActivityResult, which reports to the callback. Cancellation, sign-in
 * errors, token errors and success each end in a callback call. The token step runs on a
 * background thread.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.GoogleAuthUtil
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import flipboard.service.FlipboardManager

/**
 * After a token fetch, these methods are called from the background thread, not the main thread.
 */
interface YouTubeLoginCallback {
    fun onAuthorized(email: String?, auth_token: String, username: String?, display_name: String?)
    fun onLoginFailed(errorTitle: String?, errorMessage: String?, logTag: String?)
    fun onCancelled(result: YouTubeLoginHelper.LoginResult)
}

/**
 * Google sign-in for a [LoginProvider]: asks for the provider's scope, then fetches an OAuth token
 * for the picked account off the main thread and hands it to the callback.
 */
class YouTubeLoginHelper(
    private val activity: Activity,
    private val provider: LoginProvider,
    private val requestCode: Int,
    private val callback: YouTubeLoginCallback,
) {
    /**
     * Each provider carries the OAuth scope it requests, and the same scope is used for the token.
     */
    enum class LoginProvider(val scope: String) {
        YouTube("https://www.googleapis.com/auth/youtube.readonly")
    }

    enum class LoginResult { CANCELLED, FAILED }

    fun start(activity: Activity) {
        val options = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestScopes(Scope(provider.scope))
            .build()
        activity.startActivityForResult(GoogleSignIn.getClient(activity, options).signInIntent, requestCode)
    }

    fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are left alone.
        if (requestCode != this.requestCode) return
        val account = try {
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
        } catch (e: ApiException) {
            // A user cancel is reported as CANCELLED. Any other status code is reported as a
            // failure with the exception message.
            if (e.statusCode == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                callback.onCancelled(LoginResult.CANCELLED)
            } else {
                callback.onLoginFailed(null, e.message, "google_sign_in")
            }
            return
        }
        // A signed-in account without an Account object is reported through onCancelled with
        // FAILED.
        val googleAccount = account.account ?: return callback.onCancelled(LoginResult.FAILED)
        FlipboardManager.runInBackground {
            try {
                // The scope is prefixed with oauth2: for the token API. The call blocks on the
                // network, so it runs inside runInBackground.
                val token = GoogleAuthUtil.getToken(activity, googleAccount, "oauth2:" + provider.scope)
                // The email is passed both as email and as username.
                callback.onAuthorized(account.email, token, account.email, account.displayName)
            } catch (e: Exception) {
                callback.onLoginFailed(null, e.message, "google_auth_token")
            }
        }
    }
}
