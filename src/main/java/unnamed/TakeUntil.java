/*
 * A Maybe that mirrors its source until a second Maybe signals. If the other completes or succeeds
 * first, the downstream completes without a value. If the other errors first, the downstream gets
 * that error. One TakeUntilObserver serves both subscriptions, and its atomic reference to the
 * source's disposable also acts as the terminal flag. Whichever side first swaps that reference to
 * DISPOSED wins. The losing side's signal is dropped, or, if it is an error, sent to the global
 * RxJava error handler.
 */
package unnamed;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class TakeUntil<T, U> extends Maybe<T> {
    public final MaybeSource<T> source;
    public final MaybeSource other;

    public TakeUntil(MaybeSource source, MaybeSource other) {
        this.source = source;
        this.other = other;
    }

    @Override
    protected final void subscribeActual(MaybeObserver<? super T> observer) {
        // The downstream gets its handle before either upstream is subscribed, so it can dispose
        // early. The other Maybe is subscribed first, so if it signals at once, the source's
        // handle is disposed as soon as the source arrives.
        TakeUntilObserver takeUntilObserver = new TakeUntilObserver(observer);
        observer.onSubscribe(takeUntilObserver);
        this.other.subscribe(takeUntilObserver.other);
        this.source.subscribe(takeUntilObserver);
    }

    public static final class TakeUntilObserver<T, U> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable {
        public final MaybeObserver<? super T> downstream;
        public final OtherObserver<U> other;

        /**
         * Observes the other Maybe; its own reference holds that subscription's disposable so the
         * parent can cancel it.
         */
        public static final class OtherObserver<U> extends AtomicReference<Disposable> implements MaybeObserver<U> {
            public final TakeUntilObserver<?, U> parent;

            public OtherObserver(TakeUntilObserver<?, U> takeUntilObserver) {
                this.parent = takeUntilObserver;
            }

            @Override
            public final void onSubscribe(Disposable handle) {
                DisposableHelper.setOnce(this, handle);
            }

            @Override
            public final void onComplete() {
                this.parent.completeOnce();
            }

            @Override
            public final void onError(Throwable th) {
                TakeUntilObserver<?, U> parent = this.parent;
                // If the parent had already terminated, the error goes to the global handler
                // instead of being lost.
                if (DisposableHelper.dispose(parent)) {
                    parent.downstream.onError(th);
                } else {
                    RxJavaPlugins.onError(th);
                }
            }

            @Override
            public final void onSuccess(U u) {
                this.parent.completeOnce();
            }
        }

        public TakeUntilObserver(MaybeObserver<? super T> observer) {
            this.downstream = observer;
            this.other = new OtherObserver<>(this);
        }

        @Override
        public final void onSubscribe(Disposable handle) {
            DisposableHelper.setOnce(this, handle);
        }

        /**
         * dispose returns true only for the caller that moved the reference to DISPOSED, so the
         * downstream completes at most once.
         */
        public final void completeOnce() {
            if (DisposableHelper.dispose(this)) {
                this.downstream.onComplete();
            }
        }

        @Override
        public final void dispose() {
            // Cancels both upstreams; disposing the parent reference also marks it terminated, so
            // later signals are ignored.
            DisposableHelper.dispose(this);
            DisposableHelper.dispose(this.other);
        }

        @Override
        public final boolean isDisposed() {
            // Reports disposed once either explicit disposal or any terminal signal has set the
            // reference to DISPOSED.
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void onComplete() {
            // When the source finishes first, it cancels the other before the atomic swap decides
            // whether its signal reaches the downstream.
            DisposableHelper.dispose(this.other);
            DisposableHelper disposed = DisposableHelper.DISPOSED;
            if (getAndSet(disposed) != disposed) {
                this.downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable th) {
            DisposableHelper.dispose(this.other);
            DisposableHelper disposed = DisposableHelper.DISPOSED;
            if (getAndSet(disposed) != disposed) {
                this.downstream.onError(th);
            } else {
                // A source error that arrives after termination goes to the global handler rather
                // than the downstream.
                RxJavaPlugins.onError(th);
            }
        }

        @Override
        public final void onSuccess(T t) {
            DisposableHelper.dispose(this.other);
            DisposableHelper disposed = DisposableHelper.DISPOSED;
            if (getAndSet(disposed) != disposed) {
                this.downstream.onSuccess(t);
            }
        }
    }
}
