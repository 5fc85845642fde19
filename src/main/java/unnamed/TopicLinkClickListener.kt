/*
 * Launches the topic section a tag links to, with "topic_tag" as the source, the current section's
 * remote id when known, and the item's id.
 */
package unnamed

import android.view.View
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.service.Section

/** Opens the topic [link] of [item], shown in [section], when its tag [view] is tapped. */
class TopicLinkClickListener(val link: FeedSectionLink, val item: FeedItem, val section: Section?, val view: View) : View.OnClickListener {
    override fun onClick(v: View) {
        // A null section or entry passes null for the remote id; the launch still happens.
        SectionFragmentBuilder.fromFeedSectionLink(link).launch(view.context, "topic_tag", section?.tocSection?.remoteid, item.idString)
    }
}
