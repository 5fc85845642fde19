/*
 * Rx error handler for a magazine delete: it records a failed delete edit event (success 0) for
 * the section, then shows the delete-failed toast, ignoring the received error.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import io.reactivex.rxjava3.functions.Consumer

class DeleteErrorCallback<T : Any>(
    private val activity: FlipboardActivity,
    private val section: Section,
    private val eventMethod: UsageEvent.MethodEventData,
    private val nav_from: String
) : Consumer<T> {
    override fun accept(throwable: T) {
        submitEditEvent(section, UsageEvent.EventDataType.delete, eventMethod, nav_from, 0)
        showDeleteFailedToast(activity)
    }
}
