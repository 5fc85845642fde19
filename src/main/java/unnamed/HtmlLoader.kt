/*
 * Wraps a snippet in a page whose viewport width is the screen width converted to dp, with zero
 * body margin and padding.
 */
package unnamed

import android.content.Context

/** Turns an ad's HTML snippet into a whole page; a snippet that already is a page is kept as it is. */
object HtmlLoader {
    fun load(context: Context, htmlSnippet: String?): String {
        // Null becomes an empty body.
        val snippet = htmlSnippet ?: ""
        // Any case of "<html" anywhere counts, even inside a comment or an attribute.
        if (snippet.contains("<html", ignoreCase = true)) {
            return snippet
        }
        val width = DisplayConfig.pxToDp(context.resources.displayMetrics.widthPixels, context)
        return "<html><head><meta name=\"viewport\" content=\"width=$width, user-scalable=no\">" +
            "<style>body{margin:0;padding:0;}</style></head><body>$snippet</body></html>"
    }
}
