/*
 * When the sheet closes, sets the exit event's success to 1 if ReportAdAction marked the shared
 * state and 0 otherwise, then submits the event.
 */
package unnamed

import android.content.DialogInterface
import flipboard.toolbox.usage.UsageEvent

/** Submits the report sheet's exit event when it closes, marked successful when an ad was reported. */
class ReportDismissListener(
    private val exitEvent: UsageEvent,
    private val reported: ToxicWarningState,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        exitEvent.set(UsageEvent.CommonEventData.success, if (reported.value) 1 else 0)
        exitEvent.submit()
    }
}
