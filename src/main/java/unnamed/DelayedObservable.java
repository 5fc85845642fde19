/*
 * Single that waits a fixed number of seconds on the given scheduler and then emits 0L. The
 * DelayObserver is both the Disposable handed to the subscriber and the holder of the scheduled
 * task's Disposable, so disposing it cancels the pending timer.
 */
package unnamed;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class DelayedObservable extends Single<Long> {
    public final long delay;
    public final TimeUnit unit;
    public final Scheduler scheduler;

    public DelayedObservable(long delay, Scheduler scheduler) {
        this.delay = delay;
        // The unit is always seconds, so a delay of 5 means five seconds.
        this.unit = TimeUnit.SECONDS;
        this.scheduler = scheduler;
    }

    @Override
    protected final void subscribeActual(SingleObserver<? super Long> observer) {
        DelayObserver delayObserver = new DelayObserver(observer);
        // onSubscribe comes before scheduling, so the observer holds a Disposable before the timer
        // can fire.
        observer.onSubscribe(delayObserver);
        // replace stores the scheduled task in the DelayObserver. If the observer was already
        // disposed, the new task is disposed at once.
        DisposableHelper.replace(delayObserver, this.scheduler.scheduleDirect(delayObserver, this.delay, this.unit));
    }

    public static final class DelayObserver extends AtomicReference<Disposable> implements Disposable, Runnable {
        public final SingleObserver<? super Long> observer;

        public DelayObserver(SingleObserver<? super Long> observer) {
            this.observer = observer;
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
        public final void run() {
            // Emits 0L as the single value once the delay has passed.
            this.observer.onSuccess(0L);
        }
    }
}
