/*
 * Handles a tap on a similar-story row. If the feed item converts to a valid item, it opens that
 * item through SectionNavigator from the row's view. It then submits an enter usage event tagged
 * "story_roundup" with section, partner and view-count data, whether or not anything was opened.
 */
package unnamed

import android.view.View
import flipboard.activities.FlipboardActivity
import androidx.recyclerview.widget.RecyclerView
import flipboard.gui.section.SectionNavigator
import flipboard.model.FeedItem
import flipboard.model.toValidItem
import flipboard.toolbox.usage.UsageEvent

class StoryRoundupClickListener(
    val feedItem: FeedItem,
    val holder: RecyclerView.ViewHolder,
    val adapter: SimilarStoryAdapter,
    val position: Int,
    val viewCount: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A null result from toValidItem skips navigation entirely.
        feedItem.toValidItem()?.also { validItem ->
            val storyHolder = holder as SimilarStoryAdapter.SimilarStoryViewHolder
            val context = ViewUtils.findActivity(storyHolder.similarStoryView) as FlipboardActivity
            // The position is passed one higher, so row 0 is reported as 1.
            SectionNavigator.openItem(
                validItem,
                adapter.section,
                position + 1,
                context,
                false,
                storyHolder.similarStoryView,
                "story_roundup"
            )
        }
        // The usage event is sent whether or not the item could be opened
        adapter.section.also { section ->
            val usageEvent = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.general)
            // The section id comes from the section's table-of-contents entry, and the partner ids
            // come from the section and the tapped item.
            usageEvent.set(UsageEvent.CommonEventData.section_id, section.tocSection.remoteid)
            usageEvent.set(UsageEvent.CommonEventData.partner_id, section.partnerId)
            usageEvent.set(UsageEvent.CommonEventData.item_partner_id, feedItem.partnerID)
            usageEvent.set(UsageEvent.CommonEventData.nav_from, "story_roundup")
            // viewCount is the value fixed when the listener was created, not a live count.
            usageEvent.set(UsageEvent.CommonEventData.view_count, viewCount)
            usageEvent.submit()
        }
    }
}
