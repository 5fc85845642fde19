/*
 * Builds and submits one item report usage event each time the listener fires, with success set to
 * 0, the content id as item_id and the flag reason as target_id.
 */
package unnamed

import android.view.View
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

/** Run when the flag dialog closes: logs the report event for the reason as not completed. */
class FlagReportFollowUp(val item: FeedItem, val section: Section?, val reason: String, val contentId: String?) : View.OnClickListener {
    override fun onClick(v: View?) {
        val usage = UsageEvents.buildItemEvent(UsageEvent.EventCategory.item, UsageEvent.EventAction.report, section, item, null, -1)
        usage.set(UsageEvent.CommonEventData.success, 0)
        usage.set(UsageEvent.CommonEventData.item_id, contentId)
        usage.set(UsageEvent.CommonEventData.target_id, reason)
        usage.submit()
    }
}
