/*
 * A single-method interface, so Kotlin callers can pass a lambda.
 */
package unnamed

/** Told when the user asks to join the community group with the given toc section id. */
fun interface JoinCallback {
    fun onJoin(tocSectionId: String)
}
