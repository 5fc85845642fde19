/*
 * Each AccountModule creates its own AuthCookieJar and exposes it as a plain field for Java
 * callers.
 */
package unnamed

/** Holds the cookie jar that carries the account's authentication cookies on API requests. */
class AccountModule {
    @JvmField val cookieJar = AuthCookieJar()
}
