/*
 * A plain process-wide flag that starts false in every new process.
 */
package unnamed

/** Set once a launch qualifies for the rate-me prompt; the next page flip takes and clears it. */
object RateMePrompt {
    @JvmField
    var shouldPrompt = false
}
