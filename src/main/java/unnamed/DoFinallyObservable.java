/*
 * Completable operator that runs an Action at most once, after the source completes or fails or
 * after the subscription is disposed. DoFinallyObserver sits between source and downstream,
 * forwarding each event before calling runFinally. Its AtomicInteger value moves from 0 to 1 on
 * the first runFinally, so a completion racing with a dispose still runs the action only once.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class DoFinallyObservable extends Completable {
    public final CompletableSource source;
    public final Action onFinally;

    public DoFinallyObservable(CompletableSource source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    protected final void subscribeActual(CompletableObserver observer) {
        this.source.subscribe(new DoFinallyObserver(observer, this.onFinally));
    }

    /**
     * Extends AtomicInteger to carry the once flag in the observer itself: 0 before the action
     * runs, 1 after.
     */
    public static final class DoFinallyObserver extends AtomicInteger implements CompletableObserver, Disposable {
        public final CompletableObserver downstream;
        public final Action onFinally;
        public Disposable upstream;

        public DoFinallyObserver(CompletableObserver actual, Action onFinally) {
            this.downstream = actual;
            this.onFinally = onFinally;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // DisposableHelper.validate rejects a second subscription and keeps the first upstream
            // in place.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        // Runs the finally action at most once.
        public final void runFinally() {
            if (compareAndSet(0, 1)) {
                try {
                    this.onFinally.run();
                } catch (Throwable th) {
                    // Fatal errors are rethrown; any other failure goes to RxJavaPlugins.onError,
                    // since the stream has already ended or been disposed.
                    Exceptions.throwIfFatal(th);
                    RxJavaPlugins.onError(th);
                }
            }
        }

        @Override
        public final void dispose() {
            // Upstream is cancelled before the action runs.
            this.upstream.dispose();
            runFinally();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onComplete() {
            // Downstream receives the terminal event before the action runs.
            this.downstream.onComplete();
            runFinally();
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
            runFinally();
        }
    }
}
