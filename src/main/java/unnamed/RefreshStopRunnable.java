/*
 * An RxJava Action that marks the TvHomeView as not loaded and then stops its refresh indicator.
 */
package unnamed;

public final class RefreshStopRunnable
implements io.reactivex.rxjava3.functions.Action {
    public final TvHomeView owner;

    public RefreshStopRunnable(TvHomeView tvHomeView) {
        this.owner = tvHomeView;
    }

    @Override
    public final void run() {
        TvHomeView owner = this.owner;
        owner.setLoaded(false);
        owner.getRefreshLayout().setRefreshing(false);
    }
}
