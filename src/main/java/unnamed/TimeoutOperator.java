/*
 * Maybe operator in which a second Maybe acts as a timeout for the main source, and whichever
 * signals first wins. Downstream receives the main observer first; then the timeout source is
 * subscribed, then the main source. If the main source terminates first, it cancels the timeout
 * subscription and forwards its own signal. If the timeout source succeeds or completes first, it
 * disposes the main subscription and signals TimeoutException; if it errors first, that error goes
 * downstream.
 */
package unnamed;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class TimeoutOperator<T, U> extends Maybe<T> {
    public final MaybeSource<T> source;
    public final MaybeSource fallback;

    public TimeoutOperator(MaybeSource source, MaybeSource fallback) {
        this.source = source;
        this.fallback = fallback;
    }

    @Override
    protected final void subscribeActual(MaybeObserver<? super T> mainObserver) {
        TimeoutMainObserver<T, U> parent = new TimeoutMainObserver<>(mainObserver);
        // Downstream gets its disposable before either source is subscribed, so it can cancel both
        // from the start.
        mainObserver.onSubscribe(parent);
        this.fallback.subscribe(parent.timeoutObserver);
        ((Maybe) this.source).subscribe(parent);
    }

    public static final class TimeoutFallbackObserver<T, U> extends AtomicReference<Disposable> implements MaybeObserver<Object> {
        public final TimeoutMainObserver<T, U> main;

        public TimeoutFallbackObserver(TimeoutMainObserver<T, U> main) {
            this.main = main;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // setOnce keeps only the first upstream, and a disposal done earlier cancels the new
            // one at once.
            DisposableHelper.setOnce(this, d);
        }

        @Override
        public final void onComplete() {
            TimeoutMainObserver<T, U> main = this.main;
            main.getClass();
            // DisposableHelper.dispose returns true only for the call that actually disposes main.
            // A TimeoutException is therefore sent only if the main source has not already
            // terminated or been disposed.
            if (DisposableHelper.dispose(main)) {
                main.downstream.onError(new TimeoutException());
            }
        }

        @Override
        public final void onError(Throwable e) {
            TimeoutMainObserver<T, U> main = this.main;
            main.getClass();
            if (DisposableHelper.dispose(main)) {
                main.downstream.onError(e);
            } else {
                // The main side already finished, so the late error goes to the global RxJava
                // error handler instead of downstream.
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public final void onSuccess(Object value) {
            TimeoutMainObserver<T, U> main = this.main;
            main.getClass();
            if (DisposableHelper.dispose(main)) {
                main.downstream.onError(new TimeoutException());
            }
        }
    }

    public static final class TimeoutMainObserver<T, U> extends AtomicReference<Disposable> implements MaybeObserver<T>, Disposable {
        public final MaybeObserver<? super T> downstream;
        /**
         * Each side holds the other, so either one can cancel its counterpart when it wins.
         */
        public final TimeoutFallbackObserver<T, U> timeoutObserver = new TimeoutFallbackObserver<>(this);

        public TimeoutMainObserver(MaybeObserver<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }

        /**
         * Cancels both the main and the timeout subscriptions.
         */
        @Override
        public final void dispose() {
            DisposableHelper.dispose(this);
            DisposableHelper.dispose(this.timeoutObserver);
        }

        @Override
        public final boolean isDisposed() {
            return DisposableHelper.isDisposed(get());
        }

        @Override
        public final void onComplete() {
            // Each main terminal signal first cancels the timeout, then swaps in DISPOSED. Only a
            // call that replaced a non-DISPOSED value forwards, so a timeout that already fired
            // suppresses the main result.
            DisposableHelper.dispose(this.timeoutObserver);
            if (getAndSet(DisposableHelper.DISPOSED) != DisposableHelper.DISPOSED) {
                this.downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable e) {
            DisposableHelper.dispose(this.timeoutObserver);
            if (getAndSet(DisposableHelper.DISPOSED) != DisposableHelper.DISPOSED) {
                this.downstream.onError(e);
            } else {
                RxJavaPlugins.onError(e);
            }
        }

        @Override
        public final void onSuccess(T value) {
            DisposableHelper.dispose(this.timeoutObserver);
            if (getAndSet(DisposableHelper.DISPOSED) != DisposableHelper.DISPOSED) {
                this.downstream.onSuccess(value);
            }
        }
    }
}
