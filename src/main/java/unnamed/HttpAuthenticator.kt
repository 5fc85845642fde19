/*
 * Retries OkHttp 401 responses with a rebuilt user_id query parameter. HttpAuthenticator consults
 * its rule only for a first response. The usual chain is TokenExpiredRule, which checks login,
 * then AccessTokenExpiredRule, then AuthRequestPerformer, which reads the user's uid, then
 * AuthRequestBuilder, which picks the token or the uid.
 */
package unnamed

import flipboard.service.AppUser
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

/** Rebuilds a request the server refused (401) with fresh credentials, or null to give up. */
fun interface AuthRule {
    fun retry(request: Request): Request?
}

/** Answers a 401 once with the request [rule] rebuilds; a second refusal goes to the caller. */
class HttpAuthenticator(private val rule: AuthRule) : Authenticator {
    /**
     * priorResponse is non-null once a retry has happened, so returning null stops retrying after
     * one attempt per call.
     */
    override fun authenticate(route: Route?, response: Response): Request? =
        if (response.priorResponse == null) rule.retry(response.request) else null
}

/** Puts the credential current now into a request's user_id: the access token when there is one, else the user's id. */
class AuthRequestBuilder(private val accessToken: (() -> String?)?) {
    fun build(request: Request, userId: String?): Request? {
        // Example: a null token and uid 42 set user_id=42; when both are null, the result is null
        // and the 401 goes back to the caller.
        val credential = accessToken?.invoke() ?: userId ?: return null
        // setQueryParameter replaces any existing user_id values.
        return request.newBuilder().url(request.url.newBuilder().setQueryParameter("user_id", credential).build()).build()
    }
}

class AuthRequestPerformer(private val builder: AuthRequestBuilder, private val getUser: (() -> AppUser)?) {
    /**
     * A null getUser leaves only the access token to try.
     */
    fun perform(request: Request): Request? = builder.build(request, getUser?.invoke()?.uid)
}

/** Retries with the access token (or user) current now. */
class AccessTokenExpiredRule(private val performer: AuthRequestPerformer) : AuthRule {
    override fun retry(request: Request): Request? = performer.perform(request)
}

/** Retries a signed-in user's request with the current credentials; an anonymous user's is not retried. */
class TokenExpiredRule(private val getUser: () -> AppUser, private val accessTokenRule: AccessTokenExpiredRule) : AuthRule {
    override fun retry(request: Request): Request? = if (getUser().isLoggedIn()) accessTokenRule.retry(request) else null
}
