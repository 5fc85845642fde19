/*
 * Converts HTML into text for TextViews in three ways: plain conversion; conversion that draws
 * every image as one icon; and conversion that adds colored, clickable spans over link text. All
 * three use legacy HTML mode.
 */
package unnamed

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import com.flipboard.data.models.ValidSectionLink

object HtmlUtil {
    /** Shows [html] in [textView], drawing every `<img>` in it as [icon] at the text's line height. */
    @JvmStatic
    fun setTextWithIcon(textView: TextView, html: String, icon: Drawable) {
        // lineHeight is in pixels, so the square icon scales with the text size.
        val size = textView.lineHeight
        icon.setBounds(0, 0, size, size)
        // The image getter returns the same drawable for every src, so all images share the bounds
        // set above.
        textView.text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, { icon }, null)
    }

    /** [text] with its HTML entities and tags resolved, as it should be shown. */
    @JvmStatic
    fun toDisplayText(text: String?): CharSequence = Html.fromHtml(text ?: "", Html.FROM_HTML_MODE_LEGACY)

    /**
     * [text] resolved from HTML, with the first occurrence of each link's referring text (or
     * title) drawn in [linkColor] (and [typeface]) and handed to [onLinkClick] on a tap.
     */
    @JvmStatic
    fun styleText(
        text: String,
        links: List<ValidSectionLink>?,
        linkColor: Int,
        typeface: Typeface?,
        underline: Boolean,
        onLinkClick: ((ValidSectionLink) -> Unit)? = null
    ): CharSequence {
        // Link text is searched in the rendered text, after entities and tags are resolved, so
        // targets must match the displayed wording.
        val styled = SpannableStringBuilder(toDisplayText(text))
        links?.forEach { link ->
            val target = link.referringText ?: link.title ?: return@forEach
            // Only the first occurrence is found, and the match is case-sensitive; later copies
            // stay plain.
            val start = styled.indexOf(target)
            // Link text that does not appear skips that link without error.
            if (start < 0) return@forEach
            // Each link gets its own span, so a click passes that link.
            styled.setSpan(object : LinkSpans.ColorLinkSpan(linkColor) {
                override fun onClick(widget: View) {
                    onLinkClick?.invoke(link)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Set after the base span draws, so it replaces any underline the base
                    // applied.
                    ds.isUnderlineText = underline
                    // A null typeface keeps the paint's current one.
                    typeface?.let { ds.typeface = it }
                }
            }, start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return styled
    }
}
