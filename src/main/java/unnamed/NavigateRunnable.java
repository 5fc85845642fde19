/*
 * Starts a queued navigation on the presenter's host if one is pending, then clears the host's
 * pending runnable field whether or not navigation ran.
 */
package unnamed;

public final class NavigateRunnable implements Runnable {
    public final HostActivityPresenter presenter;

    public NavigateRunnable(HostActivityPresenter hostActivityPresenter) {
        this.presenter = hostActivityPresenter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        HostActivityContext host = this.presenter.host;
        if (host.pendingNavigation != null) {
            host.navigate(SessionResult2.NAVIGATE);
        }
        host.pendingRunnable = null;
    }
}
