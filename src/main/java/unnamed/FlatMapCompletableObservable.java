package unnamed;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the CompletionSource that mapper returns for each upstream item. It completes once
 * upstream and every inner source have completed.
 */
public final class FlatMapCompletableObservable<T> extends Completion implements ObservableFusion<T> {
    public final ObservableFeed source;
    public final CompletableMapper mapper;

    public FlatMapCompletableObservable(ObservableFeed source, CompletableMapper mapper) {
        super();
        this.source = source;
        this.mapper = mapper;
    }

    @Override
    public final BaseHolder<T> fuseToObservable() {
        return new FlatMapCompletableStream<>(this.source, this.mapper);
    }

    @Override
    public final void subscribeActual(ResultObserver observer) {
        FlatMapCompletableObserver parent = new FlatMapCompletableObserver<>(observer, this.mapper);
        this.source.subscribe(parent);
    }

    public static final class FlatMapCompletableObserver<T> extends AtomicInteger implements Disposable2, Observer<T> {
        public final ResultObserver downstream;
        public final Function3<? super T, ? extends CompletionSource> mapper;
        public final ErrorCollector errors;
        public final DisposableSet disposables;
        public Disposable2 upstream;
        public volatile boolean done;

        public FlatMapCompletableObserver(ResultObserver downstream, CompletableMapper mapper) {
            super();
            this.downstream = downstream;
            this.mapper = mapper;
            this.errors = new ErrorCollector();
            this.disposables = new DisposableSet();
            // The count starts at 1 for upstream, and each inner source adds 1. For two items the
            // count goes 1→3, and three completions bring it back to 0, which terminates
            // downstream.
            this.lazySet(1);
        }

        @Override
        public final void onSubscribe(Disposable2 d) {
            if(DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            // done is set first so a concurrent onNext stops subscribing new inner sources.
            this.done = true;
            this.upstream.dispose();
            this.disposables.dispose();
            this.errors.terminateAndReport();
        }

        @Override
        public final void onComplete() {
            if(this.decrementAndGet() == 0) {
                this.errors.terminateTo(this.downstream);
            }
        }

        @Override
        public final void onError(Throwable e) {
            // Teardown and termination happen only when addError returns true.
            if(this.errors.addError(e)) {
                this.done = true;
                this.upstream.dispose();
                this.disposables.dispose();
                this.errors.terminateTo(this.downstream);
            }
        }

        @Override
        public final void onNext(T value) {
            CompletionSource completableSource;
            try {
                Object mapped = this.mapper.apply(value);
                Objects.requireNonNull(mapped, "The mapper returned a null CompletableSource");
                completableSource = (CompletionSource)mapped;
            }
            catch(Throwable e) {
                // Fatal errors are rethrown. Any other mapper failure cancels upstream and goes
                // through onError.
                EnvelopeUtils.throwIfFatal(e);
                this.upstream.dispose();
                this.onError(e);
                return;
            }

            // The count is raised before subscribing, so an inner source that completes
            // synchronously cannot bring it to 0 early.
            this.getAndIncrement();
            InnerCompletableObserver inner = new InnerCompletableObserver();
            if(!this.done) {
                // If the set rejects the inner observer, the source is never subscribed.
                if(this.disposables.add(inner)) {
                    completableSource.subscribe(inner);
                }
            }
        }

        public final class InnerCompletableObserver extends AtomicReference<Disposable2> implements ResultObserver, Disposable2 {
            @Override
            public final void onSubscribe(Disposable2 d) {
                DisposableHelper.setOnce(this, d);
            }

            @Override
            public final void dispose() {
                DisposableHelper.dispose(this);
            }

            @Override
            public final void onComplete() {
                // The inner observer is removed from the set before signalling the parent, so the
                // set keeps only running inner sources.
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
