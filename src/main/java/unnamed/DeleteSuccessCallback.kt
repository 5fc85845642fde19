/*
 * Rx handler for each value of a magazine delete: it records a successful delete edit event
 * (success 1), then toasts the stored magazine string, ignoring the emitted value.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import io.reactivex.rxjava3.functions.Consumer

class DeleteSuccessCallback<T : Any>(
    private val activity: FlipboardActivity,
    private val section: Section,
    private val eventMethod: UsageEvent.MethodEventData,
    private val nav_from: String,
    private val magazine: String
) : Consumer<T> {
    override fun accept(bool: T) {
        submitEditEvent(section, UsageEvent.EventDataType.delete, eventMethod, nav_from, 1)
        UiUtils.showToast(activity, magazine)
    }

}
