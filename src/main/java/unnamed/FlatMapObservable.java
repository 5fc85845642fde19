/*
 * Maps each upstream value to an inner ObservableSource and relays each inner source's values
 * downstream, one source at a time. subscribeActual first tries the scalar shortcut, then picks an
 * observer by error mode. IMMEDIATE uses ConcatMapMainObserver behind a SerializedObserver, which
 * ends on the first error. Other modes use FlatMapMainObserver, which gathers errors in an
 * AtomicThrowable and, for END, reports them only once upstream and queue are both finished. Both
 * main observers buffer values in a queue, or in the upstream itself when it accepts fusion, and
 * run a drain loop guarded by their AtomicInteger count; their inner observers forward values
 * straight downstream and call drain again when the inner source ends.
 */
package unnamed;

import io.reactivex.rxjava3.operators.QueueDisposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableScalarXMap;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.operators.ScalarSupplier;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.internal.util.ErrorMode;
import io.reactivex.rxjava3.observers.SerializedObserver;
import io.reactivex.rxjava3.operators.QueueFuseable;
import io.reactivex.rxjava3.operators.SimpleQueue;
import io.reactivex.rxjava3.operators.SpscArrayQueue;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class FlatMapObservable<T, U> extends Observable<U> {
    public final ObservableSource<T> source;
    public final Function<? super T, ? extends ObservableSource<? extends U>> mapper;
    public final int maxConcurrency;
    public final ErrorMode errorMode;

    public FlatMapObservable(Observable<T> observable, Function<? super T, ? extends ObservableSource<? extends U>> mapper, int maxConcurrency, ErrorMode errorMode) {
        this.source = observable;
        this.mapper = mapper;
        this.errorMode = errorMode;
        // The requested value is raised to at least 8 and later sizes the buffer queue: asking for
        // 2 gives 8, asking for 32 keeps 32.
        this.maxConcurrency = Math.max(8, maxConcurrency);
    }

    @Override
    protected final void subscribeActual(Observer<? super U> observer) {
        // When the source is a scalar, tryScalarXMapSubscribe handles the whole subscription and
        // returns true, so no main observer is created.
        if (!ObservableScalarXMap.tryScalarXMapSubscribe(this.source, observer, this.mapper)) {
            if (this.errorMode == ErrorMode.IMMEDIATE) {
                // Only this branch wraps the downstream in a SerializedObserver.
                this.source.subscribe(new ConcatMapMainObserver(new SerializedObserver(observer), this.mapper, this.maxConcurrency));
            } else {
                // Only ErrorMode.END sets delayErrors; any other mode that reaches this branch
                // ends on the first error in drain.
                this.source.subscribe(new FlatMapMainObserver(observer, this.mapper, this.maxConcurrency, this.errorMode == ErrorMode.END));
            }
        }
    }

    /** Subscribes to the mapped sources one after another, collecting errors until the end when delayErrors is set. */
    public static final class FlatMapMainObserver<T, R> extends AtomicInteger implements Observer<T>, Disposable {
        /**
         * Set by dispose and on every terminal path in drain; once true, drain clears the queue
         * and stops.
         */
        public volatile boolean cancelled;
        public final Observer<? super R> downstream;
        /**
         * Collects errors from upstream, the mapper, scalar sources and inner sources; dispose
         * terminates it, so later tryAddThrowable calls fail.
         */
        public final AtomicThrowable errors;
        /**
         * 0 when the queue is a local SpscArrayQueue, otherwise the fusion mode (1 or 2) agreed
         * with the upstream.
         */
        public int fusionMode;
        /**
         * One inner observer is reused for every inner source, which works because only one inner
         * source is subscribed at a time.
         */
        public final InnerObserver<R> inner;
        public final Function<? super T, ? extends ObservableSource<? extends R>> mapper;
        public final int maxConcurrency;
        public final boolean delayErrors;
        /**
         * True while an inner source is subscribed; drain then skips polling, and inner completion
         * or error resets it to false.
         */
        public volatile boolean done;
        /**
         * Either a local buffer or the fused upstream itself; assigned in onSubscribe before any
         * value arrives.
         */
        public SimpleQueue<T> queue;
        public Disposable upstream;
        /**
         * Set by upstream termination, or at once in synchronous fusion; drain finishes only when
         * this is true and the queue is empty.
         */
        public volatile boolean upstreamDone;

        /**
         * Forwards inner values to the downstream and, when the inner source ends, hands control
         * back to the parent's drain so the next queued value can be mapped.
         */
        public static final class InnerObserver<R> extends AtomicReference<Disposable> implements Observer<R> {
            public final Observer<? super R> downstream;
            public final FlatMapMainObserver<?, R> parent;

            public InnerObserver(Observer<? super R> observer, FlatMapMainObserver<?, R> flatMapMainObserver) {
                this.downstream = observer;
                this.parent = flatMapMainObserver;
            }

            @Override
            public final void onSubscribe(Disposable d) {
                // replace swaps in the new inner subscription without disposing the previous one,
                // which lets this one observer be subscribed to source after source.
                DisposableHelper.replace(this, d);
            }

            @Override
            public final void onNext(R r) {
                this.downstream.onNext(r);
            }

            @Override
            public final void onError(Throwable e) {
                FlatMapMainObserver<?, R> flatMapMainObserver = this.parent;
                // If the container was already terminated, tryAddThrowable passes the error to
                // RxJavaPlugins and nothing else happens here.
                if (flatMapMainObserver.errors.tryAddThrowable(e)) {
                    // Without delayErrors the upstream is cut off at once; the following drain
                    // pass sees the error and terminates.
                    if (!flatMapMainObserver.delayErrors) {
                        flatMapMainObserver.upstream.dispose();
                    }
                    flatMapMainObserver.done = false;
                    flatMapMainObserver.drain();
                }
            }

            @Override
            public final void onComplete() {
                FlatMapMainObserver<?, R> flatMapMainObserver = this.parent;
                // Clearing done lets the next drain pass poll and map the next queued value.
                flatMapMainObserver.done = false;
                flatMapMainObserver.drain();
            }
        }

        public FlatMapMainObserver(Observer<? super R> observer, Function<? super T, ? extends ObservableSource<? extends R>> mapper, int maxConcurrency, boolean delayErrors) {
            this.downstream = observer;
            this.mapper = mapper;
            this.maxConcurrency = maxConcurrency;
            this.delayErrors = delayErrors;
            this.errors = new AtomicThrowable();
            // The inner observer shares the downstream, so inner values bypass the drain loop.
            this.inner = new InnerObserver<>(observer, this);
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // validate rejects a second subscription by disposing the new Disposable and reporting
            // it.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                if (d instanceof QueueFuseable) {
                    QueueDisposable<T> qd = (QueueDisposable<T>) d;
                    // 3 asks for any fusion mode; 1 is synchronous, 2 asynchronous.
                    int m = qd.requestFusion(3);
                    if (m == 1) {
                        this.fusionMode = m;
                        this.queue = qd;
                        // In synchronous fusion the upstream already holds every value, so it
                        // counts as finished and drain runs at once.
                        this.upstreamDone = true;
                        this.downstream.onSubscribe(this);
                        drain();
                    } else if (m == 2) {
                        this.fusionMode = m;
                        this.queue = qd;
                        // In asynchronous fusion the upstream calls onNext only to wake the drain
                        // loop, which polls the values itself.
                        this.downstream.onSubscribe(this);
                    } else {
                        // Without fusion, values are buffered in a local queue sized from
                        // maxConcurrency.
                        this.queue = new SpscArrayQueue(this.maxConcurrency);
                        this.downstream.onSubscribe(this);
                    }
                } else {
                    this.queue = new SpscArrayQueue(this.maxConcurrency);
                    this.downstream.onSubscribe(this);
                }
            }
        }

        @Override
        public final void onNext(T value) {
            // In fusion mode the value already sits in the upstream queue, so only drain is
            // triggered.
            if (this.fusionMode == 0) {
                this.queue.offer(value);
            }
            drain();
        }

        @Override
        public final void onError(Throwable e) {
            if (this.errors.tryAddThrowable(e)) {
                this.upstreamDone = true;
                drain();
            }
        }

        @Override
        public final void onComplete() {
            // Values already queued are still mapped; drain completes the downstream once the
            // queue is empty and no inner source is active.
            this.upstreamDone = true;
            drain();
        }

        /**
         * Disposes the upstream and the current inner source, then terminates the error container;
         * the queue is not cleared here but by drain when it next runs and sees cancelled.
         */
        @Override
        public final void dispose() {
            this.cancelled = true;
            this.upstream.dispose();
            DisposableHelper.dispose(this.inner);
            this.errors.terminate();
        }

        @Override
        public final boolean isDisposed() {
            return this.cancelled;
        }

        /**
         * Only the caller that raises the count from 0 runs the loop; every other call adds one
         * pass, so work runs on one thread at a time. If two more calls arrive during the first
         * pass, the count reaches 3 and the loop runs three passes before decrementAndGet reaches
         * 0.
         */
        public final void drain() {
            if (getAndIncrement() == 0) {
                Observer<? super R> downstream = this.downstream;
                SimpleQueue<T> queue = this.queue;
                AtomicThrowable errors = this.errors;
                while (true) {
                    if (!this.done) {
                        if (this.cancelled) {
                            queue.clear();
                            return;
                        }
                        // Without delayErrors, the first recorded error ends the stream even if
                        // values are still queued.
                        if (!this.delayErrors && errors.get() != null) {
                            queue.clear();
                            this.cancelled = true;
                            errors.tryTerminateConsumer(downstream);
                            return;
                        }
                        // upstreamDone is read before polling, so a value queued just before
                        // completion is still seen.
                        boolean upstreamDone = this.upstreamDone;
                        T value;
                        try {
                            value = queue.poll();
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            this.cancelled = true;
                            this.upstream.dispose();
                            errors.tryAddThrowable(ex);
                            errors.tryTerminateConsumer(downstream);
                            return;
                        }
                        boolean empty = value == null;
                        // A finished upstream with an empty queue ends the stream:
                        // tryTerminateConsumer sends onComplete when no error was gathered,
                        // otherwise onError with the gathered errors, which is where END mode
                        // reports them.
                        if (upstreamDone && empty) {
                            this.cancelled = true;
                            errors.tryTerminateConsumer(downstream);
                            return;
                        }
                        if (!empty) {
                            ObservableSource<? extends R> source;
                            try {
                                Object mapped = this.mapper.apply(value);
                                Objects.requireNonNull(mapped, "The mapper returned a null ObservableSource");
                                source = (ObservableSource<? extends R>) mapped;
                            } catch (Throwable ex) {
                                Exceptions.throwIfFatal(ex);
                                this.cancelled = true;
                                this.upstream.dispose();
                                queue.clear();
                                errors.tryAddThrowable(ex);
                                errors.tryTerminateConsumer(downstream);
                                return;
                            }
                            // Scalar sources are emitted directly instead of being subscribed to.
                            if (source instanceof ScalarSupplier) {
                                Object scalar;
                                try {
                                    scalar = ((ScalarSupplier) source).get();
                                } catch (Throwable ex) {
                                    Exceptions.throwIfFatal(ex);
                                    errors.tryAddThrowable(ex);
                                    // A failing scalar is recorded and the loop moves on; without
                                    // delayErrors the next pass ends the stream with that error.
                                    continue;
                                }
                                // A null scalar counts as empty and is skipped.
                                if (scalar != null && !this.cancelled) {
                                    downstream.onNext((R) scalar);
                                }
                                // continue goes straight to the next poll without touching the
                                // count, so scalars never set done.
                                continue;
                            }
                            // done is set before subscribe because the inner source may complete
                            // inside subscribe and clear it again.
                            this.done = true;
                            source.subscribe(this.inner);
                        }
                    }
                    // If drain was called again during this pass, the count stays above 0 and the
                    // loop runs another pass.
                    if (decrementAndGet() == 0) {
                        return;
                    }
                }
            }
        }
    }

    /** Subscribes to the mapped sources one after another; the first error terminates the stream. */
    public static final class ConcatMapMainObserver<T, U> extends AtomicInteger implements Observer<T>, Disposable {
        /**
         * True while an inner source is subscribed; the inner observer clears it on completion.
         */
        public volatile boolean active;
        /**
         * Capacity of the local queue used when the upstream is not fused.
         */
        public final int bufferSize;
        /**
         * Set by dispose and on completion; drain clears the queue and stops once it is true.
         */
        public volatile boolean disposed;
        /**
         * Marks the upstream as finished; after it is set, onNext and onComplete are ignored and
         * onError goes to RxJavaPlugins.
         */
        public volatile boolean done;
        public final SerializedObserver downstream;
        public int fusionMode;
        public final ConcatMapInnerObserver<U> inner;
        public final Function<? super T, ? extends ObservableSource<? extends U>> mapper;
        public SimpleQueue<T> queue;
        public Disposable upstream;

        /**
         * Relays inner values to the serialized downstream; an inner error disposes everything and
         * ends the stream at once.
         */
        public static final class ConcatMapInnerObserver<U> extends AtomicReference<Disposable> implements Observer<U> {
            public final SerializedObserver downstream;
            public final ConcatMapMainObserver<?, ?> parent;

            public ConcatMapInnerObserver(SerializedObserver actual, ConcatMapMainObserver parent) {
                this.downstream = actual;
                this.parent = parent;
            }

            @Override
            public final void onSubscribe(Disposable d) {
                DisposableHelper.replace(this, d);
            }

            @Override
            public final void onNext(U t) {
                this.downstream.onNext(t);
            }

            @Override
            public final void onError(Throwable e) {
                // The parent is disposed before the error is sent, so no further value is mapped
                // after it.
                this.parent.dispose();
                this.downstream.onError(e);
            }

            @Override
            public final void onComplete() {
                ConcatMapMainObserver<?, ?> parent = this.parent;
                // Clearing active lets the next drain pass take the next queued value.
                parent.active = false;
                parent.drain();
            }
        }

        public ConcatMapMainObserver(SerializedObserver actual, Function mapper, int bufferSize) {
            this.downstream = actual;
            this.mapper = mapper;
            this.bufferSize = bufferSize;
            this.inner = new ConcatMapInnerObserver<>(actual, this);
        }

        @Override
        public final void onSubscribe(Disposable d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                if (d instanceof QueueFuseable) {
                    QueueDisposable<T> qd = (QueueDisposable<T>) d;
                    // 3 asks for any fusion mode; 1 is synchronous, 2 asynchronous.
                    int m = qd.requestFusion(3);
                    if (m == 1) {
                        this.fusionMode = m;
                        this.queue = qd;
                        // Synchronous fusion: the upstream already holds all values, so it counts
                        // as finished and drain starts at once.
                        this.done = true;
                        this.downstream.onSubscribe(this);
                        drain();
                    } else if (m == 2) {
                        this.fusionMode = m;
                        this.queue = qd;
                        this.downstream.onSubscribe(this);
                    } else {
                        this.queue = new SpscArrayQueue(this.bufferSize);
                        this.downstream.onSubscribe(this);
                    }
                } else {
                    this.queue = new SpscArrayQueue(this.bufferSize);
                    this.downstream.onSubscribe(this);
                }
            }
        }

        @Override
        public final void onNext(T value) {
            // Values arriving after the upstream has finished are dropped.
            if (!this.done) {
                if (this.fusionMode == 0) {
                    this.queue.offer(value);
                }
                drain();
            }
        }

        @Override
        public final void onError(Throwable e) {
            if (this.done) {
                RxJavaPlugins.onError(e);
                return;
            }
            this.done = true;
            // An upstream error also disposes the inner source and reaches the downstream
            // directly, not through drain; queued values are not delivered.
            dispose();
            this.downstream.onError(e);
        }

        @Override
        public final void onComplete() {
            if (!this.done) {
                this.done = true;
                drain();
            }
        }

        @Override
        public final void dispose() {
            this.disposed = true;
            DisposableHelper.dispose(this.inner);
            this.upstream.dispose();
            // Raising the count keeps any later drain from entering its loop; the queue is cleared
            // here only if no drain was running, otherwise the running drain sees disposed on its
            // next pass and clears it.
            if (getAndIncrement() == 0) {
                this.queue.clear();
            }
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }

        /**
         * Uses the same missed-count loop as the other drain: one pass per call, run by whichever
         * thread raised the count from 0.
         */
        public final void drain() {
            if (getAndIncrement() == 0) {
                do {
                    if (this.disposed) {
                        this.queue.clear();
                        return;
                    }
                    // While an inner source is active nothing is polled, which keeps inner sources
                    // strictly one after another.
                    if (!this.active) {
                        boolean d = this.done;
                        T t;
                        try {
                            t = this.queue.poll();
                        } catch (Throwable ex) {
                            Exceptions.throwIfFatal(ex);
                            dispose();
                            this.queue.clear();
                            this.downstream.onError(ex);
                            return;
                        }
                        boolean empty = t == null;
                        // d was read before polling, so completion is reported only when the
                        // upstream had already finished and nothing is left.
                        if (d && empty) {
                            this.disposed = true;
                            this.downstream.onComplete();
                            return;
                        }
                        if (!empty) {
                            ObservableSource<? extends U> p;
                            try {
                                Object o = this.mapper.apply(t);
                                Objects.requireNonNull(o, "The mapper returned a null ObservableSource");
                                p = (ObservableSource<? extends U>) o;
                            } catch (Throwable ex) {
                                Exceptions.throwIfFatal(ex);
                                dispose();
                                this.queue.clear();
                                this.downstream.onError(ex);
                                return;
                            }
                            // active is set before subscribe, so a completion inside subscribe,
                            // which clears it, is not overwritten.
                            this.active = true;
                            p.subscribe(this.inner);
                        }
                    }
                } while (decrementAndGet() != 0);
            }
        }
    }
}
