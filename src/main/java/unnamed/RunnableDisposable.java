/*
 * Cancels a runnable posted to a view host's handler by removing it.
 */
package unnamed;

public final class RunnableDisposable implements Disposable {
    public final ViewHost viewHost;
    public final Runnable runnable;

    public RunnableDisposable(ViewHost viewHost, Runnable runnable) {
        this.viewHost = viewHost;
        this.runnable = runnable;
    }

    @Override
    public final void dispose() {
        Runnable runnable = this.runnable;
        ViewHost viewHost = this.viewHost;
        // If the runnable has already run or was never posted, nothing changes.
        viewHost.handler.removeCallbacks(runnable);
    }
}
