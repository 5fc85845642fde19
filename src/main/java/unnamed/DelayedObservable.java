package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Emits a single 0L once the delay has passed, counted in seconds, through the given scheduler.
 */
public final class DelayedObservable extends ValueSource<Long> {
    public final long delay;
    public final TimeUnit unit;
    public final TaskScheduler scheduler;

    public DelayedObservable(long delay, TaskScheduler scheduler) {
        this.delay = delay;
        this.unit = TimeUnit.SECONDS;
        this.scheduler = scheduler;
    }

    @Override
    public final void subscribeActual(ValueObserver<? super Long> observer) {
        DelayObserver delayObserver = new DelayObserver(observer);
        // onSubscribe comes first so the observer holds the disposable before the timer is
        // scheduled. The scheduled task is then stored in that same disposable.
        observer.onSubscribe(delayObserver);
        DisposableHelper.replace(delayObserver, this.scheduler.scheduleDirect(delayObserver, this.delay, this.unit));
    }

    public static final class DelayObserver extends AtomicReference<Disposable2> implements Disposable2, Runnable {
        public final ValueObserver<? super Long> observer;

        public DelayObserver(ValueObserver<? super Long> observer) {
            this.observer = observer;
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final void run() {
            // The value is always 0L; only the moment of emission carries meaning.
            this.observer.onSuccess(0L);
        }
    }
}
