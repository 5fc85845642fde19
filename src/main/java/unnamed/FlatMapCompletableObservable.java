/*
 * Completable built from an observable. Each upstream item is mapped to a completable, which is
 * subscribed and tracked in a composite. An AtomicInteger counter starts at 1 for the upstream and
 * gains 1 for each inner source; each completion, from the upstream or from an inner, takes 1 off,
 * and the completion that brings it to zero terminates downstream. The first error disposes the
 * upstream and every inner and terminates downstream at once. fuseToObservable hands the same
 * source and mapper to the library's ObservableFlatMapCompletable with delayErrors set to false.
 */
package unnamed;

import io.reactivex.rxjava3.internal.util.AtomicThrowable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapCompletable;
import io.reactivex.rxjava3.internal.fuseable.FuseToObservable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import io.reactivex.rxjava3.functions.Function;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the CompletableSource that mapper returns for each upstream item. It completes once
 * upstream and every inner source have completed.
 */
public final class FlatMapCompletableObservable<T> extends Completable implements FuseToObservable<T> {
    public final ObservableSource<T> source;
    public final Function<? super T, ? extends CompletableSource> mapper;

    public FlatMapCompletableObservable(ObservableSource<T> source, Function<? super T, ? extends CompletableSource> mapper) {
        super();
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final Observable<T> fuseToObservable() {
        return new ObservableFlatMapCompletable<>(this.source, this.mapper, false);
    }

    @Override
    protected final void subscribeActual(CompletableObserver observer) {
        FlatMapCompletableObserver parent = new FlatMapCompletableObserver<>(observer, this.mapper);
        this.source.subscribe(parent);
    }

    public static final class FlatMapCompletableObserver<T> extends AtomicInteger implements Disposable, Observer<T> {
        public final CompletableObserver downstream;
        public final Function<? super T, ? extends CompletableSource> mapper;
        /**
         * Holds the first error. After termination, a later error is sent to the global handler
         * instead.
         */
        public final AtomicThrowable errors;
        /**
         * Holds the live inner subscriptions; disposing it cancels all of them, and any later add
         * fails.
         */
        public final CompositeDisposable disposables;
        public Disposable upstream;
        /**
         * Volatile because inner completables can call back on other threads. Once done is set,
         * onNext subscribes no new inners.
         */
        public volatile boolean done;

        public FlatMapCompletableObserver(CompletableObserver downstream, Function<? super T, ? extends CompletableSource> mapper) {
            super();
            this.downstream = downstream;
            this.mapper = mapper;
            this.errors = new AtomicThrowable();
            this.disposables = new CompositeDisposable();
            // The initial count of 1 stands for the upstream, so downstream cannot complete until
            // the upstream itself has called onComplete.
            this.lazySet(1);
        }

        @Override
        public final void onSubscribe(Disposable d) {
            if(DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            this.done = true;
            this.upstream.dispose();
            this.disposables.dispose();
            // Marks the error holder as terminated and sends any error it already holds to the
            // global handler, so no terminal event reaches downstream after disposal.
            this.errors.tryTerminateAndReport();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onComplete() {
            // The upstream and each inner both call this, and only the call that brings the count
            // to zero terminates. With two items the count is 3: inner A done gives 2, upstream
            // done gives 1, and inner B done gives 0, which completes downstream.
            if(this.decrementAndGet() == 0) {
                // Signals onComplete downstream when no error has been stored.
                this.errors.tryTerminateConsumer(this.downstream);
            }
        }

        @Override
        public final void onError(Throwable e) {
            // Only the first error gets through. A later one finds the holder terminated, is sent
            // to the global handler, and this check returns false.
            if(this.errors.tryAddThrowableOrReport(e)) {
                this.done = true;
                this.upstream.dispose();
                this.disposables.dispose();
                this.errors.tryTerminateConsumer(this.downstream);
            }
        }

        @Override
        public final void onNext(T value) {
            CompletableSource completableSource;
            try {
                Object mapped = this.mapper.apply(value);
                Objects.requireNonNull(mapped, "The mapper returned a null CompletableSource");
                completableSource = (CompletableSource)mapped;
            }
            catch(Throwable e) {
                Exceptions.throwIfFatal(e);
                // A mapper failure, including a null result, ends the whole operator by the same
                // path as an upstream error.
                this.upstream.dispose();
                this.onError(e);
                return;
            }

            // The count is raised before the subscription, so an inner that completes
            // synchronously cannot bring it to zero while the upstream is still active.
            this.getAndIncrement();
            InnerCompletableObserver inner = new InnerCompletableObserver();
            // No new inner is subscribed after termination or disposal, and add also returns false
            // once the composite has been disposed.
            if(!this.done) {
                if(this.disposables.add(inner)) {
                    completableSource.subscribe(inner);
                }
            }
        }

        /**
         * Each inner observer holds its own Disposable, so the composite can cancel it, and
         * setOnce refuses a second subscription.
         */
        public final class InnerCompletableObserver extends AtomicReference<Disposable> implements CompletableObserver, Disposable {
            @Override
            public final void onSubscribe(Disposable d) {
                DisposableHelper.setOnce(this, d);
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
                // The inner removes itself from the composite before it signals, so finished
                // inners do not build up in the composite.
                FlatMapCompletableObserver.this.disposables.delete(this);
                FlatMapCompletableObserver.this.onComplete();
            }

            @Override
            public final void onError(Throwable e) {
                FlatMapCompletableObserver.this.disposables.delete(this);
                FlatMapCompletableObserver.this.onError(e);
            }
        }

    }

}
