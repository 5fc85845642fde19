/*
 * Abstract base for popup menus. Subclasses supply the anchor, gravity, offsets, menu, title and
 * dismiss listener through the abstract setters, and this class handles list clicks and width
 * measuring. onItemClick unwraps any header wrapper to reach the menu adapter and hands the tapped
 * item on. measureContentWidth is a static helper that sizes the widest row of any ListAdapter,
 * capped at a limit the caller gives. The e and h overrides always return false, and j does
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public abstract class BaseMenuPopup implements ShowableMenu, androidx.appcompat.view.menu.j, AdapterView.OnItemClickListener {
    public Rect anchorBounds;

    public abstract void setAnchorView(View view);

    public abstract void setForceShowIcon(boolean z);

    public abstract void setGravity(int i);

    public abstract void setHorizontalOffset(int i);

    public abstract void setMenu(androidx.appcompat.view.menu.f menu);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setShowTitle(boolean z);

    public abstract void setVerticalOffset(int i);

    /**
     * Measures each row with unconstrained specs and returns the widest width, or returns the
     * limit i as soon as one row reaches it. For example, rows of 120, 300 and 180 px with i = 250
     * return 250 at the second row, and with i = 400 they return 300. An empty adapter returns 0.
     */
    public static int measureContentWidth(ListAdapter listAdapter, Context context, int i) {
        FrameLayout frameLayout;
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
        int count = listAdapter.getCount();
        View itemView = null;
        FrameLayout parent = null;
        int maxWidth = 0;
        int itemViewType = 0;
        for (int i2 = 0; i2 < count; i2++) {
            int currentViewType = listAdapter.getItemViewType(i2);
            // A recycled view is reused only within a run of the same view type. When the type
            // changes, the old view is dropped so getView builds a fresh one of the right kind.
            if (currentViewType != itemViewType) {
                itemViewType = currentViewType;
                itemView = null;
            }
            // One FrameLayout is created for the first row and kept as the parent for every later
            // getView call.
            if (parent == null) {
                frameLayout = new FrameLayout(context);
            } else {
                frameLayout = parent;
            }
            itemView = listAdapter.getView(i2, itemView, frameLayout);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = itemView.getMeasuredWidth();
            if (measuredWidth >= i) {
                return i;
            }
            if (measuredWidth > maxWidth) {
                maxWidth = measuredWidth;
            }
            parent = frameLayout;
        }
        return maxWidth;
    }

    @Override // androidx.appcompat.view.menu.j
    public final boolean e(androidx.appcompat.view.menu.h item) {
        return false;
    }

    @Override // androidx.appcompat.view.menu.j
    public final boolean h(androidx.appcompat.view.menu.h item) {
        return false;
    }

    @Override // androidx.appcompat.view.menu.j
    public final void j(Context context, androidx.appcompat.view.menu.f menu) {
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        androidx.appcompat.view.menu.e menuAdapter;
        Adapter adapter = (ListAdapter) adapterView.getAdapter();
        // Lists with header or footer views wrap the adapter, so the menu adapter is reached
        // through getWrappedAdapter before the cast.
        if (adapter instanceof HeaderViewListAdapter) {
            menuAdapter = (androidx.appcompat.view.menu.e) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        } else {
            menuAdapter = (androidx.appcompat.view.menu.e) adapter;
        }
        // The item is taken from the outer adapter, so the position already accounts for any
        // headers. The last argument is 4 when this popup is an instance of b, and 0 otherwise.
        menuAdapter.a.q((MenuItem) adapter.getItem(i), this, !(this instanceof androidx.appcompat.view.menu.b) ? 0 : 4);
    }
}
