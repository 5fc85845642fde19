/*
 * A fun interface, so a Kotlin lambda can implement it directly.
 */
package unnamed

/** Supplies the User-Agent header of API requests, or null to keep the request's own. */
fun interface UserAgentProvider {
    fun getUserAgent(): String?
}
