/*
 * Subscribing wraps the observer in an ObserverRunnable and subscribes that wrapper to the source.
 * The wrapper is at once the upstream observer, the Disposable handed downstream and the task run
 * on the scheduler. Its AtomicReference slot holds first the upstream Disposable and then the
 * scheduled task's, so dispose() cancels whichever is current. The terminal signal is recorded,
 * scheduled, and replayed downstream from run().
 */
package unnamed;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

// Delivers the source's completion or error on the given scheduler.
public final class DeferredCompletable extends Completable {
    public final CompletableSource source;
    public final Scheduler scheduler;

    public DeferredCompletable(CompletableSource source, Scheduler scheduler) {
        this.source = source;
        this.scheduler = scheduler;
    }

    @Override
    protected final void subscribeActual(CompletableObserver downstream) {
        ObserverRunnable observer = new ObserverRunnable(
            downstream, scheduler
        );
        source.subscribe(observer);
    }

    public static final class ObserverRunnable extends AtomicReference<Disposable>
        implements CompletableObserver, Disposable, Runnable {
        public final CompletableObserver downstream;
        public final Scheduler scheduler;
        public Throwable error;

        public ObserverRunnable(CompletableObserver observer, Scheduler scheduler) {
            this.downstream = observer;
            this.scheduler = scheduler;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // setOnce accepts only the first Disposable, and downstream.onSubscribe runs only when
            // it succeeds, so a second onSubscribe never announces the wrapper twice.
            if (DisposableHelper.setOnce(this, disposable)) {
                downstream.onSubscribe(this);
            }

        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void onComplete() {
            // replace swaps the finished upstream Disposable for the scheduled task's without
            // disposing the old one, so a later dispose() cancels the pending delivery instead.
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public final void onError(Throwable error) {
            // The error is stored before scheduling so that run(), on the scheduler's thread,
            // finds it and delivers onError rather than onComplete.
            this.error = error;
            DisposableHelper.replace(this, scheduler.scheduleDirect(this));
        }

        @Override
        public final void run() {
            Throwable e = this.error;
            if (e != null) {
                // Clearing the field drops the reference once the error is handed downstream.
                this.error = null;
                downstream.onError(e);
            } else {
                downstream.onComplete();
            }
        }
    }
}
