/*
 * An Observable that emits 0, 1, 2 and so on, up to and including count, once per period in
 * seconds, and then completes. subscribeActual creates one TimerObserver and hands it to the
 * observer as its Disposable. It then schedules that TimerObserver periodically and stores the
 * scheduling Disposable inside it, so disposing it also cancels the schedule.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import io.reactivex.rxjava3.core.Observable;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class TimerObservable
extends Observable<Long> {
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final long count;

    /**
     * The arguments come in the order count, initial delay, period, scheduler; the time unit is
     * always seconds.
     */
    public TimerObservable(long l, long l2, long l3, Scheduler taskScheduler) {
        this.initialDelay = l2;
        this.period = l3;
        this.unit = TimeUnit.SECONDS;
        this.scheduler = taskScheduler;
        this.count = l;
    }

    @Override
    protected final void subscribeActual(Observer<? super Long> observer) {
        TimerObserver timerObserver = new TimerObserver(observer, this.count);
        observer.onSubscribe(timerObserver);
        Scheduler scheduler = this.scheduler;
        // A trampoline scheduler runs work on the calling thread, so it gets a Worker that is
        // stored in the observer before scheduling. Any other scheduler uses the direct periodic
        // schedule.
        if (scheduler instanceof TrampolineScheduler) {
            Scheduler.Worker worker = scheduler.createWorker();
            DisposableHelper.setOnce(timerObserver, worker);
            long period = this.period;
            TimeUnit timeUnit = this.unit;
            worker.schedulePeriodically(timerObserver, this.initialDelay, period, timeUnit);
            return;
        }
        long period = this.period;
        TimeUnit timeUnit = this.unit;
        DisposableHelper.setOnce(timerObserver, scheduler.schedulePeriodicallyDirect(timerObserver, this.initialDelay, period, timeUnit));
    }

    public static final class TimerObserver
    extends AtomicReference<Disposable>
    implements Disposable,
    Runnable {
        public final Observer<? super Long> observer;
        public long counter;
        public final long limit;

        public TimerObserver(Observer<? super Long> observer, long l) {
            this.observer = observer;
            this.counter = 0L;
            this.limit = l;
        }

        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public final boolean isDisposed() {
            return this.get() == DisposableHelper.DISPOSED;
        }

        @Override
        public final void run() {
            // Each tick emits the current counter. After emitting the value equal to limit it
            // completes and disposes itself, so with count 2 the observer sees 0, 1, 2 and then
            // onComplete.
            if (!this.isDisposed()) {
                long l2 = this.counter;
                Long l = l2;
                Observer<? super Long> observer = this.observer;
                observer.onNext(l);
                if (l2 == this.limit) {
                    if (!this.isDisposed()) {
                        observer.onComplete();
                    }
                    DisposableHelper.dispose(this);
                    return;
                }
                this.counter = l2 + 1L;
            }
        }
    }
}
