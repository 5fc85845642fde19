/*
 * Handles a failed removal from home by sending the remove_from_home edit event for the section
 * with 0 as its last value, where a success sends 1.
 */
package flipboard.gui.board

import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import io.reactivex.rxjava3.functions.Consumer
import unnamed.submitEditEvent

class RemoveErrorListener(val section: Section, val sheet: FavoritesReorderSheet) :
    Consumer<Throwable> {
    override fun accept(error: Throwable) {
        submitEditEvent(
            section,
            UsageEvent.EventDataType.remove_from_home,
            sheet.methodEventData,
            "edit_home",
            0
        )
    }
}
