/*
 * Emits a source value only after the timeout, in milliseconds, passes with no newer value. Each
 * onNext bumps a shared index, cancels the pending timer and schedules a new emitter on a
 * scheduler worker. That emitter forwards its value only if its index is still the latest.
 * Completion flushes the pending value before completing, while an error drops it. Downstream
 * calls go through a SerializedObserver because the timer task may fire on the worker's thread
 * while onNext runs on the upstream thread.
 */
package unnamed;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.observers.SerializedObserver;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class ObservableDebounceTimed<T> extends Observable<T> {
    public final ObservableSource<T> source;
    public final TimeUnit unit;
    public final Scheduler scheduler;
    public final long timeout;

    /**
     * Holds one value and the index it was given. As an AtomicReference it also holds the
     * scheduled task's Disposable, so dispose cancels the pending run.
     */
    public static final class DebounceEmitter<T> extends AtomicReference<Disposable> implements Runnable, Disposable {
        public final long index;
        public final DebounceObserver<T> parent;
        /**
         * Makes run emit at most once, whether the worker or the completion flush calls it first.
         */
        public final AtomicBoolean once = new AtomicBoolean();
        public final T value;

        public DebounceEmitter(T value, long index, DebounceObserver<T> parent) {
            this.value = value;
            this.index = index;
            this.parent = parent;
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
            if (this.once.compareAndSet(false, true)) {
                DebounceObserver<T> parent = this.parent;
                long index = this.index;
                // Only the most recent value is emitted once its timeout elapses.
                if (index == parent.index) {
                    parent.downstream.onNext(this.value);
                    DisposableHelper.dispose(this);
                }
            }
        }
    }

    public static final class DebounceObserver<T> implements Observer<T>, Disposable {
        public final SerializedObserver downstream;
        public final long timeout;
        public final TimeUnit unit;
        public final Scheduler.Worker worker;
        public Disposable upstream;
        public DebounceEmitter<T> timer;
        /**
         * Incremented only by onNext and compared by emitters; it is volatile because emitters
         * read it from the worker's thread.
         */
        public volatile long index;
        /**
         * Set by onComplete or onError. Later values and completions are ignored, and a later
         * error is routed to RxJavaPlugins.
         */
        public boolean done;

        public DebounceObserver(SerializedObserver downstream, long timeout, TimeUnit unit, Scheduler.Worker worker) {
            this.downstream = downstream;
            this.timeout = timeout;
            this.unit = unit;
            this.worker = worker;
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            // Disposing the worker also cancels any timer still scheduled on it.
            this.upstream.dispose();
            this.worker.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                // The timer is cancelled but then run directly, so a value still waiting on its
                // timeout is emitted before completion. The once flag prevents a second emission
                // if the timer had already fired.
                DebounceEmitter<T> debounceEmitter = this.timer;
                if (debounceEmitter != null) {
                    DisposableHelper.dispose(debounceEmitter);
                }
                if (debounceEmitter != null) {
                    debounceEmitter.run();
                }
                this.downstream.onComplete();
                this.worker.dispose();
            }
        }

        @Override
        public final void onError(Throwable error) {
            if (this.done) {
                RxJavaPlugins.onError(error);
                return;
            }
            // On error the pending value is dropped: its timer is cancelled and never run.
            DebounceEmitter<T> debounceEmitter = this.timer;
            if (debounceEmitter != null) {
                DisposableHelper.dispose(debounceEmitter);
            }
            this.done = true;
            this.downstream.onError(error);
            this.worker.dispose();
        }

        @Override
        public final void onNext(T t) {
            if (!this.done) {
                // Example: values a then b within the timeout get indexes 1 and 2. The timer for a
                // is cancelled, and even if it fires anyway, index 1 no longer matches, so only b
                // is emitted.
                long nextIndex = this.index + 1;
                this.index = nextIndex;
                DebounceEmitter<T> debounceEmitter = this.timer;
                if (debounceEmitter != null) {
                    DisposableHelper.dispose(debounceEmitter);
                }
                DebounceEmitter<T> newEmitter = new DebounceEmitter<>(t, nextIndex, this);
                this.timer = newEmitter;
                // replace stores the scheduled task's Disposable in the emitter, so disposing the
                // emitter later cancels that task.
                DisposableHelper.replace(newEmitter, this.worker.schedule(newEmitter, this.timeout, this.unit));
            }
        }
    }

    /**
     * The unit is fixed to milliseconds, so timeout is always read in milliseconds.
     */
    public ObservableDebounceTimed(Observable baseHolder, long timeout, Scheduler scheduler) {
        this.source = baseHolder;
        this.timeout = timeout;
        this.unit = TimeUnit.MILLISECONDS;
        this.scheduler = scheduler;
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        // Each subscriber gets its own worker and observer, so timers and indexes are never shared
        // across subscriptions.
        this.source.subscribe(new DebounceObserver(new SerializedObserver(observer), this.timeout, this.unit, this.scheduler.createWorker()));
    }
}
