/*
 * Cache key for a typeface lookup. As a data class, it compares and hashes all five fields.
 */
package unnamed

import androidx.compose.ui.text.font.FontWeight

data class TypefaceRequest(
    val fontFamily: FontFamily?,
    val fontWeight: FontWeight,
    val fontStyle: Int,
    val fontSynthesis: Int,
    val resourceLoaderCacheKey: Any?
) {
    /**
     * Turns the style and synthesis codes into names.
     */
    override fun toString(): String {
        val inStyle = when (fontStyle) {
            0 -> "Normal"
            1 -> "Italic"
            else -> "Invalid"
        }

        val inSynthesis = when (fontSynthesis) {
            0 -> "None"
            1 -> "Weight"
            2 -> "Style"
            // 65535 prints as All; any other unlisted code, such as 3, prints as Invalid instead
            // of failing.
            65535 -> "All"
            else -> "Invalid"
        }
        return "TypefaceRequest(" +
                "fontFamily=$fontFamily, " +
                "fontWeight=$fontWeight, " +
                "fontStyle=$inStyle, " +
                "fontSynthesis=$inSynthesis, " +
                "resourceLoaderCacheKey=$resourceLoaderCacheKey" +
                ")"
    }
}
