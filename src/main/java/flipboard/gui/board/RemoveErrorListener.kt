package flipboard.gui.board

import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import unnamed.SectionActionUsage
import unnamed.nh2

class RemoveErrorListener(val section: Section, val sheet: FavoritesReorderSheet) :
    nh2<Throwable> {
    /**
     * Records the failed removal for usage only. No dialog is shown and the list is left
     * unchanged.
     */
    override fun accept(error: Throwable) {
        SectionActionUsage.submit(
            section,
            UsageEvent.EventDataType.remove_from_home,
            sheet.methodEventData,
            "edit_home",
            0
        )
    }
}
