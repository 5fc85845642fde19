/*
 * Bundles the brand-safety targeting sets with the first content URL and its nullable clean flag.
 */
package unnamed

data class BrandSafetyTargetingKeys(
    @JvmField val tags: Set<String>,
    @JvmField val keywords: Set<String>,
    @JvmField val adjacentTopics: Set<String>,
    @JvmField val contentUrls: Set<String>,
    @JvmField val firstContentUrl: String?,
    @JvmField val isFirstUrlClean: Boolean?,
) {
    companion object {
        @JvmField
        val wordSplitRegex = Regex("\\s+")

        /**
         * Matches leading and trailing runs of non-word characters and a trailing 's or ’s.
         */
        @JvmField
        val wordStripRegex = Regex("^[^\\w]+|[^\\w]+$|['\u2019]+s$")
    }
}
