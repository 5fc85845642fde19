package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PagedSourceAction implements Function1 {
    public final int startIndex;
    public final LazyLayoutState state;

    public PagedSourceAction(LazyLayoutState lazyLayoutState, int i) {
        this.state = lazyLayoutState;
        this.startIndex = i;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object p0) {
        PrefetchRequestScope it = (PrefetchRequestScope) p0;
        PrefetchScheduler scheduler = this.state.prefetchScheduler;
        // The scheduler is looked up while the current thread's snapshot is switched to a
        // non-observable one, and the previous snapshot and read observer are restored afterwards.
        Snapshot snapshot = Snapshot.Companion.getCurrentThreadSnapshot();
        Function1 readObserver = snapshot != null ? snapshot.getReadObserver() : null;
        Snapshot.Companion.restoreNonObservable(snapshot, Snapshot.Companion.makeCurrentNonObservable(snapshot), readObserver);
        scheduler.getClass();
        // A count of -1 means none was reported, and 2 items are scheduled instead; with
        // startIndex 10, indexes 10 and 11 are scheduled.
        int mSyncMode = it.nestedItemCount() == -1 ? 2 : it.nestedItemCount();
        for (int i = 0; i < mSyncMode; i++) {
            it.schedule(this.startIndex + i);
        }
        return Unit.INSTANCE;
    }
}
