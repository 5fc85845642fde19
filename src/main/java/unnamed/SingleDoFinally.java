/*
 * RxJava Single operator that runs an Action at most once, after the source terminates or the
 * subscriber disposes. Subscribing wraps the downstream observer in DoFinallyObserver. The wrapper
 * forwards success and error to the downstream first and then runs the action; dispose cancels the
 * upstream and then runs it. Its AtomicInteger state keeps the action from running twice when a
 * terminal event and dispose race.
 */
package unnamed;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicInteger;

public final class SingleDoFinally<T> extends Single<T> {
    public final SingleSource source;
    public final Action onFinally;
    public SingleDoFinally(SingleSource source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    protected final void subscribeActual(SingleObserver<? super T> observer) {
        DoFinallyObserver<T> doFinallyObserver = new DoFinallyObserver<>(observer, this.onFinally);
        this.source.subscribe(doFinallyObserver);
    }

    public static final class DoFinallyObserver<T> extends AtomicInteger implements SingleObserver<T>, Disposable {
        public final SingleObserver<? super T> downstream;
        public final Action onFinallyAction;
        public Disposable upstream;
        public DoFinallyObserver(SingleObserver observer, Action onFinally) {
            this.downstream = observer;
            this.onFinallyAction = onFinally;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription and keeps the first upstream. The downstream
            // receives this wrapper, so its dispose goes through runFinally.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        public final void runFinally() {
            // Only the caller that moves the state from 0 to 1 runs the action; later calls see 1
            // and return.
            if (compareAndSet(0, 1)) {
                try {
                    this.onFinallyAction.run();
                } catch (Throwable th) {
                    // Fatal errors are rethrown. Other failures go to RxJavaPlugins.onError
                    // because the downstream has already been signaled.
                    Exceptions.throwIfFatal(th);
                    RxJavaPlugins.onError(th);
                }
            }
        }

        @Override
        public final boolean isDisposed() {
            // Requires onSubscribe to have set upstream first.
            return this.upstream.isDisposed();
        }

        @Override
        public void onSuccess(T t) {
            // The downstream handles the value before the action runs.
            this.downstream.onSuccess(t);
            runFinally();
        }

        @Override
        public void onError(Throwable e) {
            this.downstream.onError(e);
            runFinally();
        }

        @Override
        public void dispose() {
            this.upstream.dispose();
            runFinally();
        }
    }
}
