/*
 * Login step that gets a token through a ContextStorage client. startLogin starts the client and
 * installs a TokenCallback, handleResult turns the returned Bundle into a success or error Outcome
 * passed to the controller's complete, and cancel stops and detaches the client. tokenClient holds
 * the client between these calls. Parceling goes through the CREATOR companion and the parcel
 * constructor.
 */
package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import com.facebook.FacebookSdk

internal class LoginTokenAction : LoginHandler {
    override val methodName = "get_token"
    private var tokenClient: ContextStorage? = null

    internal constructor(loginClient: LoginController) : super() {
        this.loginClient = loginClient
    }

    /**
     * Returns 1 when the client started and 0 otherwise; on 0 the progress bar and the callback
     * are left untouched.
     */
    override fun startLogin(request: LoginController.Request): Int {
        val applicationId = request.applicationId
        // Uses the application context when the controller has no host context.
        tokenClient = ContextStorage(requireLoginClient().getHostContext() ?: FacebookSdk.getApplicationContext(), applicationId, request.nonce)
        val started = tokenClient?.start() ?: false
        if (!started) {
            return 0
        }
        requireLoginClient().backgroundListener?.let {
            it.owner.progressBar.visibility = View.VISIBLE
        }
        val callback = TokenCallback(this, request)
        tokenClient?.listener = callback
        return 1
    }

    fun handleResult(request: LoginController.Request, result: Bundle) {
        var outcome: LoginController.Outcome?
        try {
            val token = LoginHandler.createAccessToken(
                result,
                TokenSource.FACEBOOK_APPLICATION_SERVICE,
                request.applicationId
            )
            val expectedNonce = request.nonce
            var authenticationToken: IdentityToken? = null
            val tokenString: String? = result.getString("com.facebook.platform.extra.ID_TOKEN")
            // An ID token is built only when both the bundle's token string and the request nonce
            // are non-empty; otherwise the outcome carries none.
            authenticationToken = if (tokenString.isNullOrEmpty()
                || expectedNonce.isNullOrEmpty()) {
                null
            } else {
                try {
                    IdentityToken(tokenString, expectedNonce!!)
                } catch (e: Exception) {
                    // Failures while building the IdentityToken are rewrapped so the catch below
                    // reports them as an ERROR outcome.
                    throw LoggedException(e.message)
                }
            }

            outcome =
                LoginController.Outcome(request, LoginController.Outcome.Code.SUCCESS, token, authenticationToken, null, null)
        } catch (error: LoggedException) {
            // The error outcome uses the controller's pendingRequest rather than the request
            // argument, with the exception's message as its text.
            outcome =
                LoginController.Outcome(
                    requireLoginClient().pendingRequest, LoginController.Outcome.Code.ERROR, null, TextUtils.join(": ", listOfNotNull(error.message)), null
                )
        }
        requireLoginClient().complete(outcome!!)
    }

    override fun cancel() {
        // A second call finds tokenClient null and does nothing.
        val client = tokenClient
        if (client != null) {
            client.running = false
            client.listener = null
            tokenClient = null
        }
    }

    override fun describeContents(): Int = 0

    internal constructor(parcel: Parcel) : super(parcel)

    companion object CREATOR : Parcelable.Creator<LoginTokenAction> {
        override fun createFromParcel(parcel: Parcel): LoginTokenAction {
            return LoginTokenAction(parcel)
        }

        override fun newArray(size: Int): Array<LoginTokenAction?> {
            return arrayOfNulls(size)
        }
    }
}
