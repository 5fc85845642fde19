/*
 * A Runnable that fires the adapter's retry callback.
 */
package unnamed;

public final class InvokeRunnable implements Runnable {
    public final SearchResultsAdapter adapter;

    public InvokeRunnable(SearchResultsAdapter searchResultsAdapter) {
        this.adapter = searchResultsAdapter;
    }

    @Override
    public final void run() {
        // The callback is fetched when run executes, so a callback set after construction is the
        // one used.
        this.adapter.getOnRetryClick().invoke();
    }
}
