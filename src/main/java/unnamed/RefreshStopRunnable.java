package unnamed;

/**
 * Clears the loaded flag and hides the pull-to-refresh spinner.
 */
public final class RefreshStopRunnable
implements CompletionRunnable {
    public final TvHomeView owner;

    public RefreshStopRunnable(TvHomeView tvHomeView) {
        this.owner = tvHomeView;
    }

    @Override
    public final void run() {
        TvHomeView owner = this.owner;
        owner.loaded = false;
        owner.refreshLayout.setRefreshing(false);
    }
}
