/*
 * Makes an author link in text clickable: a click opens the item's author section, launched from
 * the attribution's context, and drawing uses the span's link color.
 */
package flipboard.gui.section

import android.text.TextPaint
import android.view.View
import flipboard.model.FeedItem
import unnamed.LinkSpans

class AuthorClickableSpan(linkColor: Int, val item: FeedItem, val attribution: ItemActionBarAttribution) : LinkSpans.ColorLinkSpan(linkColor) {

    override fun onClick(widget: View) {
        val sectionLink = item.authorSectionLink
        if (sectionLink != null) {
            val builder = SectionFragmentBuilder.fromFeedSectionLink(sectionLink)
            builder.launch(attribution.context, "layout")
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
    }
}
