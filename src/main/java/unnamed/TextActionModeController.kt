/*
 * Controls a floating text action mode for a View. showActionMode runs a ShowBlock through a
 * GatedFlow built around this controller's MutationGate. ActionModeCallback builds the menu from
 * the current MenuState and, when the menu is destroyed, closes its destroy handle, which sends on
 * that handle's channel. Menu building numbers items in order and starts a new group at each
 * ItemGroup.
 */
package unnamed

import android.os.Build
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import kotlinx.coroutines.coroutineScope

class TextActionModeController(
    val view: View,
    val onUpdate: (ToolbarMenuHandler) -> ToolbarMenuHandler,
    val getBounds: () -> ViewBounds
) : ActionModeHost {

    val channel = MutationGate()

    val actionModeHolder = StateSource(MenuStateFactory(this))

    val task = ControllerTask(this, 0)

    val listener = ControllerListener(this, 0)

    var pendingRunnable: Runnable? = null
    var callback: Callback? = null
    var actionMode: ActionMode? = null

    override suspend fun showActionMode(source: ShowSource) {
        val showBlock = ShowBlock(this, source, null)
        val showDispatch = ShowDispatch.Default
        val channel = this.channel
        // coroutineScope suspends until the GatedFlow block and any children it starts have
        // completed.
        coroutineScope(GatedFlow(showDispatch, channel, showBlock, null))
    }

    class ActionModeDestroyHandle : ActionModeDestroyHandleBase {
        val channel = Channels.create(0, 7, null)

        override fun close() {
            // Closing signals by sending Unit on the handle's own channel.
            channel.send(Unit)
        }
    }

    class ActionModeCallback(
        val closeable: ActionModeDestroyHandle,
        val getMenuState: MenuStateProvider,
        val getSelection: SelectionProvider,
        val view: View
    ) : ToolbarMenuHandler {

        override fun getRect(): RectState? {
            return getSelection.invoke() as RectState?
        }

        override fun onCreateMenu(menu: Menu): Boolean {
            populateMenu(menu)
            // The menu counts as created only if populating it added at least one item.
            return menu.size() > 0
        }

        override fun onDestroyMenu() {
            closeable.close()
        }

        override fun onPrepareMenu(menu: Menu): Boolean {
            // Returns false when there is no MenuState; in that case clear is skipped, so existing
            // items stay.
            return populateMenu(menu)
        }

        fun populateMenu(menu: Menu): Boolean {
            val menuState = getMenuState.invoke() as MenuState?
            if (menuState == null) {
                return false
            }
            menu.clear()
            val items = menuState.items
            // uid numbers items from 1, and gid starts at 1 and rises at each ItemGroup. For
            // example, button, group, button gives item ids 1 and 2 in groups 1 and 2.
            var uid = 1
            var gid = uid
            for (index in 0 until items.size) {
                when (val item = items[index]) {
                    is ItemButton -> {
                        // After the increment, uid - 1 is the id just used, so each button's order
                        // equals its id.
                        val menuItem = menu.add(gid, uid++, uid - 1, item.label)
                        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                        menuItem.setOnMenuItemClickListener(ItemClickListener(item, this))
                    }

                    is ItemDivider -> {
                        // Below Android P, dividers are skipped without taking an id, so later
                        // items get lower ids there than on P and above.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                            continue
                        }
                        val context = view.context
                        // Dividers take the next id as well, which keeps ids unique across buttons
                        // and dividers.
                        uid++
                        MenuItemHelper.add(menu, uid - 1, context, item.title, item.icon)
                    }

                    is ItemGroup -> {
                        gid++
                    }
                }
            }
            return true
        }
    }
}
