/*
 * Logs a show-less item usage event with success set to 0 when its dialog is cancelled, tagged
 * with the navigation origin.
 */
package unnamed

import android.content.DialogInterface
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

class ShowLessCancelListener(
    val feedItem: FeedItem?,
    val section: Section?,
    val navFrom: String?
) : DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        // Both section and feedItem are forced non-null here, so cancelling with either one null
        // throws NullPointerException.
        UsageEvents
            .buildItemEvent(
                UsageEvent.EventCategory.item,
                UsageEvent.EventAction.show_less,
                section!!,
                feedItem!!,
                null,
                -1
            )
            .apply {
                set(UsageEvent.CommonEventData.success, 0)
                set(UsageEvent.CommonEventData.method, "show_less")
                set(UsageEvent.CommonEventData.nav_from, navFrom)
            }.submit()
    }
}
