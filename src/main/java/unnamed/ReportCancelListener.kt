/*
 * Logs a report usage event for a feed item when a dialog is cancelled.
 */
package unnamed

import android.content.DialogInterface
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

class ReportCancelListener(
    val item: FeedItem,
    val section: Section,
    val navFrom: String?
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        val ue = UsageEvents.buildItemEvent(
            UsageEvent.EventCategory.item,
            UsageEvent.EventAction.report,
            section,
            item, null, -1
        )
        // Success is recorded as 0 and target_id as null; navFrom may be null as well.
        ue.set(UsageEvent.CommonEventData.success, 0)
        ue.set(UsageEvent.CommonEventData.nav_from, navFrom)
        ue.set(UsageEvent.CommonEventData.target_id, null)
        ue.submit()
    }
}
