/*
 * Passes the press position to the optional onEvent callback, then shows the menu.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

internal suspend fun ContextMenuArea.tryShowContextMenu(
    downPosition: Offset,
    menuController: ContextMenuController,
    menuData: ContextMenuArea.MenuDataSource,
) {
    onEvent?.invoke(downPosition)
    menuController.show(menuData)
}
