/*
 * Forwards clicks to the toolbar wrapper's window callback as a menu selection, using one menu
 * item built at construction.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class ToolbarMenuClickListener implements View.OnClickListener {
    public final androidx.appcompat.widget.d toolbarWrapper;
    public final ToolbarMenuItem menuItem;

    public ToolbarMenuClickListener(androidx.appcompat.widget.d toolbarWrapper) {
        this.toolbarWrapper = toolbarWrapper;
        // Context and title are read once here, so later title changes on the wrapper do not reach
        // the item.
        Context context = toolbarWrapper.a.getContext();
        CharSequence title = toolbarWrapper.h;
        ToolbarMenuItem item = new ToolbarMenuItem();
        item.numericModifiers = 4096;
        item.alphabeticModifiers = 4096;
        item.iconTintList = null;
        item.iconTintMode = null;
        item.hasIconTint = false;
        item.hasIconTintMode = false;
        item.flags = 16;
        item.context = context;
        item.title = title;
        this.menuItem = item;
    }

    @Override
    public final void onClick(View view) {
        androidx.appcompat.widget.d tb = this.toolbarWrapper;
        Window.Callback callback = tb.k;
        // Forwarded only when the callback is set and the wrapper's l flag is true; feature id 0
        // is Window.FEATURE_OPTIONS_PANEL.
        if (callback != null && tb.l) {
            callback.onMenuItemSelected(0, this.menuItem);
        }
    }
}
