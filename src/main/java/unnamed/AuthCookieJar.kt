/*
 * Keeps OkHttp cookies in memory. A response replaces any stored cookie with the same name, domain
 * and path, and a request receives the unexpired cookies that match its URL. Both methods lock the
 * jar because they share one list.
 */
package unnamed

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/** Keeps the session cookies the API sets in memory and sends them back on matching requests. */
class AuthCookieJar : CookieJar {
    val cookies = mutableListOf<Cookie>()

    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        this.cookies.removeAll { old -> cookies.any { it.name == old.name && it.domain == old.domain && it.path == old.path } }
        this.cookies += cookies
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        val now = System.currentTimeMillis()
        // Expired cookies are removed from the store for good here, not merely left out of this
        // request.
        cookies.removeAll { it.expiresAt < now }
        return cookies.filter { it.matches(url) }
    }
}
