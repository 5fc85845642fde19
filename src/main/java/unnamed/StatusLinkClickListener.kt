/*
 * Turns a tapped section link into navigation: it builds a section fragment from the link, the
 * item's flintAd and the section, and launches it.
 */
package unnamed

import android.view.View
import com.flipboard.data.models.ValidSectionLink
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.FeedItem
import flipboard.service.Section

/** Opens the section named by a link tapped in a status item's text. */
class StatusLinkClickListener(
    private val view: View,
    private val item: FeedItem,
    private val section: Section?,
) : (ValidSectionLink) -> Unit {
    override fun invoke(link: ValidSectionLink) {
        // Launches with "layout" as the origin, the section's remote id (null when there is no
        // section) and the item's id.
        SectionFragmentBuilder.fromValidSectionLink(link, item.flintAd, section)
            .launch(view.context, "layout", section?.remoteid, item.id)
    }
}
