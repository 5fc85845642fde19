/*
 * Lists the two row kinds of the reorder sheet, so its adapter can switch over them exhaustively.
 */
package flipboard.gui.board

import androidx.annotation.StringRes
import flipboard.service.Section

/** A row of the [FavoritesReorderSheet]: a section (shown on home when [BoardItem.isSelected], else hidden) or a header. */
sealed class FavoritesReorderItem {
    class BoardItem(val section: Section, val isSelected: Boolean) : FavoritesReorderItem()

    class HeaderItem(@StringRes val textRes: Int) : FavoritesReorderItem()
}
