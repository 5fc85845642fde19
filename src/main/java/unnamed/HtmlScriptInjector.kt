/*
 * Inserts a script tag into HTML by pattern. Each entry point copies the whole page into the
 * builder, with the script spliced in at the first qualifying match. A match qualifies when its
 * start lies outside every comment range, counting the start as inclusive and the end as
 * exclusive. When no match qualifies, nothing is written to the builder.
 */
package unnamed

/**
 * Puts a script tag into a page next to the first tag that matches a pattern, skipping matches
 * inside HTML comments ([IntArray] pairs of comment start and end).
 */
object HtmlScriptInjector {
    /**
     * (?i) after the "<" makes the rest of the pattern case-insensitive, and \b keeps "body" from
     * matching a longer tag name.
     */
    @JvmField val BODY_OPEN: Regex = Regex("<(?i)body\\b[^>]*>")
    @JvmField val HEAD_OPEN: Regex = Regex("<(?i)head\\b[^>]*>")
    @JvmField val SCRIPT_OPEN: Regex = Regex("<(?i)script\\b[^>]*>")
    @JvmField val HTML_OPEN: Regex = Regex("<(?i)html\\b[^>]*>")
    @JvmField val BODY_CLOSE: Regex = Regex("</(?i)body>")
    @JvmField val DOCTYPE: Regex = Regex("<(?i)!DOCTYPE[^>]*>")
    @JvmField val HTML_CLOSE: Regex = Regex("</(?i)html>")

    /** Writes the page into [builder] with [scriptTag] right before the match; false when nothing matched. */
    fun insertBefore(html: String, builder: StringBuilder, pattern: Regex, scriptTag: String, comments: Array<IntArray>): Boolean =
        inject(html, builder, pattern, scriptTag, comments, after = false)

    /** Writes the page into [builder] with [scriptTag] right after the match; false when nothing matched. */
    fun insertAfter(html: String, builder: StringBuilder, pattern: Regex, scriptTag: String, comments: Array<IntArray>): Boolean =
        inject(html, builder, pattern, scriptTag, comments, after = true)

    private fun inject(html: String, builder: StringBuilder, pattern: Regex, scriptTag: String, comments: Array<IntArray>, after: Boolean): Boolean {
        // Example: with a comment range [0, 30), a <body> at 10 is skipped and one at 40 is taken.
        val match = pattern.findAll(html).firstOrNull { m -> comments.none { m.range.first >= it[0] && m.range.first < it[1] } }
            ?: return false
        // range.last is inclusive, so adding 1 points just past the closing ">".
        val at = if (after) match.range.last + 1 else match.range.first
        builder.append(html, 0, at).append(scriptTag).append(html, at, html.length)
        return true
    }
}
