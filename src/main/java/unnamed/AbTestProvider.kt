/*
 * Returns the stored "ab_tests" preference string, or null if it was never saved.
 */
package unnamed

/** The A/B tests this install takes part in, comma-separated, as sent with flap requests. */
object AbTestProvider {
    @JvmStatic
    fun getAbTests(): String? = PreferenceStore.preferences().getString("ab_tests", null)
}
