/*
 * Looks up each clicked popup-menu item in the shared MenuActions map and runs its action.
 */
package unnamed

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu

/**
 * Runs the action registered for the clicked item; items without one are left unhandled.
 */
class MenuItemClickHandler(private val menuActions: MenuActions) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Returning false lets the menu pass unmapped items on to its default handling.
        val action = menuActions.itemActions[item] ?: return false
        action()
        return true
    }
}
