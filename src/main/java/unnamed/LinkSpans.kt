/*
 * buildSectionLinks wraps the text in a SpannableString and passes it to applySectionLinks. That
 * method searches the text for each link's target and covers the first match with a
 * SectionLinkSpan. Spans only take taps after enableLinkClicks sets the TextView's movement
 * method. ColorLinkSpan draws its text in the current color with no underline.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.Ad
import flipboard.model.FeedSectionLink
import flipboard.service.Section

object LinkSpans {
    /** A clickable span drawn in [color], without underline; the color can be changed later. */
    abstract class ColorLinkSpan(var color: Int) : ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) {
            ds.color = color
            ds.isUnderlineText = false
        }
    }

    /** Opens [link]'s section; a tap on a link inside an ad also fires the ad's click tracking. */
    class SectionLinkSpan(color: Int, val link: FeedSectionLink, private val ad: Ad?, private val navFrom: String) : ColorLinkSpan(color) {
        override fun onClick(widget: View) {
            // Click tracking fires before the section opens, and only for spans made with a
            // non-null ad.
            ad?.let { AdHelper.fireTrackingUrls(it.click_tracking_urls) }
            SectionFragmentBuilder.fromFeedSectionLink(link).launch(widget.context, navFrom)
        }
    }

    /**
     * Links the first occurrence in [text] of each link's referring text (or title) to its
     * section. Links to [section] itself are left as plain text.
     */
    @JvmStatic
    fun buildSectionLinks(text: String?, links: List<FeedSectionLink>?, section: Section?, ad: Ad?, navFrom: String, color: Int): CharSequence? {
        if (text == null) return null
        return SpannableString(text).also { applySectionLinks(it, links, section, ad, navFrom, color) }
    }

    /** Adds to [spannable] the section links [buildSectionLinks] makes, keeping the spans it already has. */
    @JvmStatic
    fun applySectionLinks(spannable: Spannable, links: List<FeedSectionLink>?, section: Section?, ad: Ad?, navFrom: String, color: Int) {
        val text = spannable.toString()
        links?.forEach { link ->
            if (section != null && section.isSameSection(link)) return@forEach
            // referringText wins over title when both are set; a link with neither is skipped.
            val target = link.referringText ?: link.title ?: return@forEach
            // Only the first occurrence is linked: in "a b a" a target "a" covers offsets 0 to 1
            // and the second a stays plain.
            val start = text.indexOf(target)
            if (start >= 0) {
                // EXCLUSIVE_EXCLUSIVE keeps the span from growing when text is inserted at either
                // edge.
                spannable.setSpan(SectionLinkSpan(color, link, ad, navFrom), start, start + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /** Lets the link spans in [textView] take taps. */
    @JvmStatic
    fun enableLinkClicks(textView: TextView) {
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
