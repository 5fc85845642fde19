package unnamed;

import java.util.concurrent.atomic.AtomicReference;

// Delivers the source's completion or error on the given scheduler.
public final class DeferredCompletable extends CompletableTask {
    public final ResultSource source;
    public final TaskScheduler scheduler;

    public DeferredCompletable(ResultSource source, TaskScheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(ResultObserver downstream) {
        ObserverRunnable observer = new ObserverRunnable(
            downstream, scheduler
        );
        source.subscribe(observer);
    }

    /**
     * Holds the upstream handle, then the scheduled task, so one dispose cancels whichever is
     * current.
     */
    public static final class ObserverRunnable extends AtomicReference<DisposableHandle>
        implements ResultObserver, DisposableHandle, Runnable {
        public final ResultObserver downstream;
        public final TaskScheduler scheduler;
        public Throwable error;

        public ObserverRunnable(ResultObserver observer, TaskScheduler scheduler) {
            this.downstream = observer;
            this.scheduler = scheduler;
        }

        @Override
        public final void onSubscribe(DisposableHandle disposable) {
            // A second subscribe is refused and not passed downstream.
            if (DisposableRefs.setOnce(this, disposable)) {
                downstream.onSubscribe(this);
            }

        }

        @Override
        public final void dispose() {
            DisposableRefs.dispose(this);
        }

        @Override
        public final void onComplete() {
            DisposableRefs.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public final void onError(Throwable error) {
            // The error is stored before scheduling, so run() sees it and reports it instead of
            // completion.
            this.error = error;
            DisposableRefs.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public final void run() {
            Throwable e = this.error;
            if (e != null) {
                // Cleared before delivery so the same error is never sent twice.
                this.error = null;
                downstream.onError(e);
            } else {
                downstream.onComplete();
            }
        }
    }
}
