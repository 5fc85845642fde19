/*
 * Handles the confirm click of a clear-history dialog. It first runs the onConfirm callback, then
 * passes the clearing of every view-history table to FlipboardManager.runInBackground, then
 * submits a tap usage event tagged as a confirmed clear from the nav bar.
 */
package unnamed

import android.content.DialogInterface
import flipboard.history.ViewHistoryDatabase
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent

class ClearHistoryClickListener (private val onConfirm: () -> Unit, private val viewHistoryDatabase: ViewHistoryDatabase) :
    DialogInterface.OnClickListener {
    /**
     * The which argument is ignored, so any button this listener is attached to triggers the
     * clear. The event is submitted without waiting for the clear to finish.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        onConfirm()
        FlipboardManager.runInBackground { viewHistoryDatabase.clearAllTables() }
        val usageEvent = UsageEvent.create(
            UsageEvent.EventAction.tap_action, UsageEvent.EventCategory.general
        )
        usageEvent[UsageEvent.CommonEventData.type] =
            UsageEvent.EventDataType.clear_view_history_confirmed
        usageEvent[UsageEvent.CommonEventData.nav_from] = "layout_nav_bar"
        usageEvent.submit()
    }
}
