/*
 * Logs an exit usage event when the like feedback snackbar is dismissed, whatever the dismissal
 * event code.
 */
package unnamed

import com.google.android.material.snackbar.Snackbar
import flipboard.toolbox.usage.UsageEvent

/**
 * Sends an exit usage event for the like feedback snackbar.
 */
class LikeFeedbackSnackbarCallback(private val shownAt: Long, private val feedbackSelected: ToxicWarningState) : Snackbar.Callback() {
    override fun onDismissed(snackbar: Snackbar?, event: Int) {
        val event = UsageEvent.create(
            UsageEvent.EventAction.exit,
            UsageEvent.EventCategory.user_comm
        )
        event.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.direct_response)
        event.set(UsageEvent.CommonEventData.display_style, UsageEvent.DisplayStyle.snackbar)
        event.set(UsageEvent.CommonEventData.item_type, UsageEvent.ItemType.like_feedback_snackbar)
        // Time spent is wall-clock milliseconds since shownAt, so shownAt must also come from
        // System.currentTimeMillis.
        event.set(UsageEvent.CommonEventData.time_spent, System.currentTimeMillis() - shownAt)
        // When no feedback was selected, the event is sent without a target id.
        if (feedbackSelected.value) {
            event.set(UsageEvent.CommonEventData.target_id, UsageEvent.TargetId.accept)
        }
        event.submit()
    }
}
