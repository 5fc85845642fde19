/*
 * Bridges a Graph "me" request to a login handler. On success the user id goes into the extras and
 * login completes. On a JSON error or a request failure, the auth client's pending request
 * completes with an ERROR result instead.
 */
package unnamed

import android.os.Bundle
import android.text.TextUtils
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList

/**
 * Receives the Facebook user's ID and stores it in the extras.
 */
class FacebookLoginCallback(private val extras: Bundle, private val socialLogin: LoginHandler, private val request: AuthClient.Request) :
    GraphUtils.MeCallback {
    override fun onSuccess(jsonObject: JSONObject?) {
        try {
            // With a null object the id is null and is still stored; a missing id key throws
            // JSONException, which is handled below.
            val id = jsonObject?.getString("id")
            extras.putString("com.facebook.platform.extra.USER_ID", id)
            socialLogin.completeLogin(request, extras)
        } catch (e: JSONException) {
            val client = socialLogin.getAuthClient()
            val pendingRequest = socialLogin.getAuthClient().pendingRequest
            val message = e.message
            // The message is joined as "Caught exception: <message>", or is just "Caught
            // exception" when the message is null.
            val parts = ArrayList<String>()
            parts.add("Caught exception")
            if (message != null) {
                parts.add(message)
            }
            client.complete(
                AuthClient.Result(
                    pendingRequest,
                    AuthClient.Result.Code.ERROR,
                    null,
                    TextUtils.join(": ", parts),
                    null
                )
            )
        }
    }

    override fun onFailure(error: GraphError?) {
        val client = socialLogin.getAuthClient()
        val pendingRequest = socialLogin.getAuthClient().pendingRequest
        val message = error?.message
        val parts = ArrayList<String>()
        parts.add("Caught exception")
        if (message != null) {
            parts.add(message)
        }
        client.complete(AuthClient.Result(pendingRequest, AuthClient.Result.Code.ERROR, null, TextUtils.join(": ", parts), null))
    }
}
