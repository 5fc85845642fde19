/*
 * Value holder that pairs an invisibility flag with a list of feature names, which defaults to
 * empty.
 */
package unnamed

data class PreReleaseInfo(
    val isInvisible: Boolean,
    val poisoningFeatures: List<String> = emptyList()
)
