/*
 * Shared callback that closes the given panel only when it's open.
 */
package unnamed

object ClosePanelAction {
    val CLOSE_ACTION: (Panel) -> Unit = { panel ->
        if (panel.isOpen)
            panel.isOpen = false
    }
}
