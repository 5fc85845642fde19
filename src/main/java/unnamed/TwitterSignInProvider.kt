/*
 * Starts the Twitter SDK's OAuth screen for a result and turns its reply into a token callback or
 * a cancel.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import com.twitter.sdk.android.core.identity.OAuthActivity
import flipboard.activities.AccountLoginActivity

/** Twitter sign-in through the Twitter sign-in screen, which answers with the token and secret. */
class TwitterSignInProvider(private val listener: SsoLoginListener) : LoginCallback {
    override fun start(activity: AccountLoginActivity) {
        activity.startActivityForResultInternal(Intent(activity, OAuthActivity::class.java), REQUEST_CODE, null, null)
    }

    override fun handleActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        // Returns false for other request codes, so those results stay with other handlers.
        if (requestCode != REQUEST_CODE) return false
        val token = data?.getStringExtra("tk")
        // A missing token counts as a cancel even when the result is OK; the secret may be null.
        if (resultCode == Activity.RESULT_OK && token != null) {
            listener.onTokenReceived("twitter", token, data.getStringExtra("ts"), null)
        } else {
            listener.onLoginCancelled(LoginNavigator.Provider.twitter)
        }
        // Any result with this request code is consumed, whether it succeeded or not.
        return true
    }

    private companion object {
        const val REQUEST_CODE = 140
    }
}
