package unnamed

import android.content.Context
import android.view.View
import androidx.appcompat.view.menu.MenuPopupHelper
import androidx.appcompat.view.menu.h

class MenuActions(context: Context, view: View) {
    private val menuHelper: AnchoredPopupMenu = AnchoredPopupMenu(context, view)
    /**
     * LinkedHashMap keeps the actions in the order their items were added to the menu.
     */
    private val itemActions: MutableMap<h, () -> Unit> = LinkedHashMap<h, () -> Unit>()

    init {
        menuHelper.menuItemClickListener = MenuItemClickHandler(this)
    }

    /**
     * A disabled item still gets its action registered and its description set from its title.
     */
    fun addItem(titleRes: Int, action: () -> Unit, enabled: Boolean) {
        val item: h = menuHelper.menu.add(titleRes) as h
        item.setEnabled(enabled)
        MenuItemLabels.setDescription(item, item.title)
        itemActions[item] = action
    }

    fun addNamedItem(name: String?, action: () -> Unit) {
        val itemCN: h = menuHelper.menu.a(0, 0, 0, name)
        MenuItemLabels.setDescription(itemCN, itemCN.e)
        itemActions[itemCN] = action
    }

    /**
     * Does nothing while the popup is already showing. Without an anchor it fails through
     * Log3.throwIllegalState instead of showing.
     */
    fun show() {
        val helper: MenuPopupHelper = menuHelper.popup
        if (helper.isShowing) {
            return
        }

        // The popup can only be shown once it has an anchor view
        if (helper.mAnchorView != null) {
            helper.showPopup(0, 0, false, false)
        } else {
            Log3.throwIllegalState("MenuPopupHelper cannot be used without an anchor")
        }

    }
}
