/*
 * Wraps an AppCompat PopupMenu anchored to the given view. Each added MenuItem is stored with its
 * callback in itemActions, and MenuItemClickHandler gets this instance to look actions up on
 * click.
 */
package unnamed

import android.content.Context
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.MenuItemCompat

class MenuActions(context: Context, view: View) {
    private val menuHelper: PopupMenu = PopupMenu(context, view)
    internal val itemActions: MutableMap<MenuItem, () -> Unit> = LinkedHashMap<MenuItem, () -> Unit>()

    init {
        menuHelper.setOnMenuItemClickListener(MenuItemClickHandler(this))
    }

    fun addItem(titleRes: Int, action: () -> Unit, enabled: Boolean) {
        val item: MenuItem = menuHelper.menu.add(titleRes)
        item.setEnabled(enabled)
        MenuItemCompat.setContentDescription(item, item.title)
        itemActions[item] = action
    }

    fun addNamedItem(name: String?, action: () -> Unit) {
        // Group, id and order are all 0, so items added here share id 0 and differ only as
        // MenuItem keys in itemActions.
        val itemCN: MenuItem = menuHelper.menu.add(0, 0, 0, name)
        MenuItemCompat.setContentDescription(itemCN, itemCN.title)
        itemActions[itemCN] = action
    }

    /**
     * Does nothing while the popup is already showing; the anchor is the view given at construction.
     */
    fun show() {
        menuHelper.show()
    }
}
