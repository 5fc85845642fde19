/*
 * Fills a content drawer view when run. If an account is given, it is added to the view's adapter
 * first. Then the page key is set on the view, and each list item is appended in list order. Every
 * single addition calls the adapter's static beforeChange, adds to its items and calls
 * notifyDataSetChanged, so n items cause n separate refresh calls.
 */
package unnamed;

import flipboard.gui.ContentDrawerView;
import flipboard.model.ContentDrawerListItem;
import flipboard.service.Account;

import java.util.List;

public final class ContentDrawerUpdater implements Runnable {

    public final DrawerLoadCallback callback;
    public final Account account;
    public final String pageKey;
    public final List items;

    @Override
    public final void run() {
        DrawerLoadCallback loadCallback = this.callback;
        Account account = this.account;
        String pageKey = this.pageKey;
        List<ContentDrawerListItem> list = this.items;
        ContentDrawerView contentDrawerView = loadCallback.drawerView;
        // A null account only skips the leading entry; the page key and the items are still
        // applied.
        if (account != null) {
            DrawerItemAdapter adapter = contentDrawerView.adapter;
            DrawerItemAdapter.beforeChange();
            adapter.items.add(account);
            adapter.notifyDataSetChanged();
        }
        contentDrawerView.setPageKey(pageKey);
        for (ContentDrawerListItem contentDrawerListItem : list) {
            DrawerItemAdapter adapter = contentDrawerView.adapter;
            DrawerItemAdapter.beforeChange();
            adapter.items.add(contentDrawerListItem);
            adapter.notifyDataSetChanged();
        }
    }

    public ContentDrawerUpdater(DrawerLoadCallback callback, Account account, String pageKey, List items) {
        this.callback = callback;
        this.account = account;
        this.pageKey = pageKey;
        this.items = items;
    }
}
