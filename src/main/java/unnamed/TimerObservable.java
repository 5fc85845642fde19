package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Emits 0, 1, 2 ... in seconds at a fixed period and completes after emitting the count value.
 */
public final class TimerObservable
extends BaseHolder<Long> {
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final TaskScheduler scheduler;
    public final long count;

    /**
     * Argument order is count, initial delay, period; the unit is always seconds.
     */
    public TimerObservable(long l, long l2, long l3, TaskScheduler taskScheduler) {
        this.initialDelay = l2;
        this.period = l3;
        this.unit = TimeUnit.SECONDS;
        this.scheduler = taskScheduler;
        this.count = l;
    }

    @Override
    public final void subscribeActual(ValueObserver<? super Long> observer) {
        TimerObserver timerObserver = new TimerObserver(observer, this.count);
        observer.onSubscribe(timerObserver);
        TaskScheduler scheduler = this.scheduler;
        // An inline scheduler gets its own worker, which is stored so disposing the observer also
        // stops it.
        if (scheduler instanceof InlineScheduler) {
            TaskScheduler.SchedulerWorker worker = new InlineScheduler.InlineWorker();
            DisposalHelper.setOnce(timerObserver, worker);
            long period = this.period;
            TimeUnit timeUnit = this.unit;
            worker.schedulePeriodic(timerObserver, this.initialDelay, period, timeUnit);
            return;
        }
        long period = this.period;
        TimeUnit timeUnit = this.unit;
        DisposalHelper.setOnce(timerObserver, scheduler.schedulePeriodic(timerObserver, this.initialDelay, period, timeUnit));
    }

    public static final class TimerObserver
    extends AtomicReference<DisposableResource>
    implements DisposableResource,
    Runnable {
        public final ValueObserver<? super Long> observer;
        public long counter;
        public final long limit;

        public TimerObserver(ValueObserver<? super Long> observer, long l) {
            this.observer = observer;
            this.counter = 0L;
            this.limit = l;
        }

        @Override
        public final void dispose() {
            DisposalHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return this.get() == DisposalHelper.DISPOSED;
        }

        @Override
        public final void run() {
            // Emits the current counter, completing after the value equal to limit, so limit 3
            // sends four values, 0 to 3.
            if (!this.isDisposed()) {
                long l2 = this.counter;
                Long l = l2;
                ValueObserver<? super Long> observer = this.observer;
                observer.onNext(l);
                if (l2 == this.limit) {
                    if (!this.isDisposed()) {
                        observer.onComplete();
                    }
                    // Disposed after completion to cancel the periodic task.
                    DisposalHelper.dispose(this);
                    return;
                }
                this.counter = l2 + 1L;
            }
        }
    }
}
