/*
 * Refreshes the handler's list view when run, and does nothing if viewRef no longer yields a view.
 */
package unnamed;

public final class ViewRefreshRunnable implements Runnable {
    public final ListViewHandler handler;

    public ViewRefreshRunnable(ListViewHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        ItemListView listView = this.handler.viewRef.get();
        if (listView != null) {
            listView.refresh();
        }
    }
}
