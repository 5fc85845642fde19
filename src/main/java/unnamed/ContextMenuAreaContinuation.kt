/*
 * Suspend action: after waitForSelectionChange, shows the context menu for the current selection's
 * text and range, if any.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

internal fun SelectionManager.contextMenuAreaModifierAction(): suspend (Offset) -> Unit = {
    waitForSelectionChange()
    selectionInfo(this)?.let { (text, range) -> contextMenuState?.show(text, range) }
}
