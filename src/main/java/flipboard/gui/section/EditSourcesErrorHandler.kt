/*
 * Handles a failed edit-sources request by logging the same overflow-menu edit_sources usage event
 * with a value of 0. It then shows the edit-magazine error toast; the throwable is never read.
 */
package flipboard.gui.section

import io.reactivex.rxjava3.functions.Consumer
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import unnamed.submitEditEvent
import unnamed.UiUtils

class EditSourcesErrorHandler(
        val activity: FlipboardActivity,
        val section: Section,
        val usageTarget: String
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        submitEditEvent(section, UsageEvent.EventDataType.edit_sources, UsageEvent.MethodEventData.overflow_menu, usageTarget, 0)
        UiUtils.showToast(R.string.edit_magazine_error_message, activity)
    }
}
