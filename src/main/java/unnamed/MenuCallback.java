/*
 * Callback pair for a menu builder: one method reports a changed item, the other a clicked item.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;

import android.view.MenuItem;

public interface MenuCallback {
    void onMenuItemChanged(MenuBuilder menu, MenuItemImpl item);

    void onMenuItemClick(MenuBuilder menu, MenuItem menuItem);
}
