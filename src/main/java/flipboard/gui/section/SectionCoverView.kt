/*
 * Shows an invite's cover as a section page with one item. It gives SectionPageView a placeholder
 * loading group and builds a SectionCover filled from the invite. It then adds the cover wrapped
 * in a SingleViewContainer and marks the page as a magazine cover. All setup runs in init, so the
 * cover is complete when construction returns.
 */
package flipboard.gui.section

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import flipboard.core.R
import flipboard.gui.FLMediaView
import flipboard.model.FeedItem
import flipboard.model.Invite
import flipboard.service.Section
import unnamed.ConfigLoader
import unnamed.EmptyPageTemplate
import unnamed.ImageLoader
import unnamed.SectionCover
import unnamed.SingleViewContainer

@SuppressLint("ViewConstructor")
class SectionCoverView(
    context: Context, val invite: Invite,
    section: Section, pageSection: Section?,
    navFrom: String
) : SectionPageView(context, Group(null, EmptyPageTemplate, FeedItem("synthetic-client-unknown-item-type"), Group.PageType.LOADING)
    , section, pageSection, null, navFrom) {

    init {
        val cover = SectionCover(context)
        cover.section = section
        val backgroundImage = cover.findViewById<FLMediaView>(R.id.section_cover_background_image)
        val inviteImage = invite.image
        // The background source is picked in this order: the invite's image, then the first
        // section item with an available image, then the configured default magazine image URL.
        // Exactly one branch assigns request before into is called.
        val request: ImageLoader.Request
        if (inviteImage != null) {
            request = ImageLoader.with(backgroundImage.context)
            request.load(inviteImage)
        } else {
            // fall back cover image
            val coverItem = section.items.firstOrNull { it.availableImage != null }
            if (coverItem != null) {
                request = ImageLoader.with(backgroundImage.context)
                request.load(coverItem.availableImage)
            } else {
                request = ImageLoader.with(backgroundImage.context)
                request.url = ConfigLoader.getConfig().DefaultMagazineImageURLString
            }
        }
        request.into(backgroundImage)
        cover.findViewById<View>(R.id.section_cover_privacy_icon).visibility = View.VISIBLE
        // Null invite texts become empty strings, which clears each field.
        cover.findViewById<TextView>(R.id.section_cover_title).text = invite.title ?: ""
        cover.findViewById<TextView>(R.id.section_cover_subtitle).text = invite.description ?: ""
        cover.findViewById<TextView>(R.id.section_cover_author).text = invite.authorDisplayName ?: ""
        // hide unused
        cover.findViewById<View>(R.id.section_cover_action_follow).visibility = View.GONE
        // Overflow is made INVISIBLE rather than GONE, so it still keeps its space in the layout
        // while the other hidden controls collapse.
        cover.findViewById<View>(R.id.section_cover_overflow).visibility = View.INVISIBLE
        cover.findViewById<View>(R.id.section_cover_contributor_avatars).visibility = View.GONE
        cover.findViewById<View>(R.id.section_cover_invite_contributors).visibility = View.GONE
        cover.findViewById<View>(R.id.section_cover_metric_bar).visibility = View.GONE
        cover.findViewById<View>(R.id.section_cover_info).visibility = View.GONE
        // Bound once the views are filled in, using the remote id of section.tocSection.
        cover.bindInvite(section.tocSection.remoteid, invite)
        addItemView(SingleViewContainer(cover))
        setMagazineCoverPage(true)
    }

}
