package unnamed;

import android.view.MenuItem;

/**
 * Callback for menu item changes and clicks; both receive the menu first.
 */
public interface MenuCallback {
    void onMenuItemChanged(androidx.appcompat.view.menu.f menu, androidx.appcompat.view.menu.h item);

    void onMenuItemClick(androidx.appcompat.view.menu.f menu, MenuItem menuItem);
}
