/*
 * Handles a successful boards response by first passing it to the supplied callback. It then logs
 * an overflow-menu edit_sources usage event with a value of 1 and shows the done toast on the
 * activity.
 */
package flipboard.gui.section

import io.reactivex.rxjava3.functions.Consumer
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.model.BoardsResponse
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import unnamed.submitEditEvent
import unnamed.UiUtils

class BoardsResponseConsumer(
        val onSuccess: (BoardsResponse) -> Unit,
        val section: Section,
        val usageTarget: String,
        val activity: FlipboardActivity
) : Consumer<BoardsResponse> {

    override fun accept(response: BoardsResponse) {
        // The callback runs before the event and the toast, so an exception it throws stops both.
        onSuccess(response)
        submitEditEvent(section, UsageEvent.EventDataType.edit_sources, UsageEvent.MethodEventData.overflow_menu, usageTarget, 1)
        UiUtils.showToast(R.string.done_button, activity)
    }
}
