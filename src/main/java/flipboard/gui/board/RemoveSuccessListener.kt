/*
 * After a removal succeeds, sends the remove_from_home edit event with 1 and rebuilds the sheet's
 * rows from the returned favorites and hidden lists. Only when the sheet has a callback does it
 * run that callback and dismiss the dialog, which requires show() to have run.
 */
package flipboard.gui.board

import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import io.reactivex.rxjava3.functions.Consumer
import unnamed.FavoritesResult
import unnamed.submitEditEvent

class RemoveSuccessListener(val section: Section, val sheet: FavoritesReorderSheet) : Consumer<FavoritesResult> {
    override fun accept(sections: FavoritesResult) {
        val favorites: List<Section> = sections.favorites
        val hidden: List<Section> = sections.hidden
        submitEditEvent(
            section,
            UsageEvent.EventDataType.remove_from_home,
            sheet.methodEventData,
            "edit_home",
            1
        )
        sheet.refreshItems(favorites, hidden)
        if (sheet.hasCallback) {
            sheet.onFavoritesChanged?.invoke()
            sheet.dialog.dismiss()
        }
    }
}
