/*
 * A Maybe operator that relays an upstream Maybe to a downstream observer while running
 * side-effect hooks at each stage: subscribe, success, error, complete, after-terminate and
 * dispose. Only the success callback comes from the caller; the constructor fills the other hooks
 * with the library's no-op consumer and action. Each subscription wraps the downstream in a
 * PeekObserver, which keeps the upstream Disposable and uses DisposableHelper.DISPOSED as a
 * terminal marker, so at most one terminal signal passes through. A throwing subscribe, success or
 * complete hook turns the signal into an error, while after-terminate and dispose hook errors go
 * to RxJavaPlugins.onError.
 */
package unnamed;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class PeekOperator<T> extends Maybe<T> {
    public final MaybeSource<T> upstream;
    // Stage hooks; all but the success callback are no-ops
    public final Consumer<Object> onSubscribeAction = Functions.emptyConsumer();
    public final Consumer<? super T> source;
    public final Consumer<Object> onErrorAction;
    public final Action onCompleteAction;
    public final Action onAfterTerminate;
    public final Action onDisposeAction;

    public PeekOperator(MaybeSource<T> sourceStage, Consumer<? super T> successCallback) {
        this.upstream = sourceStage;
        this.source = successCallback;
        // Field initializers run before this body, so onSubscribeAction is already set when it is
        // copied into onErrorAction; the three Action hooks all end up holding
        // Functions.EMPTY_ACTION.
        this.onErrorAction = this.onSubscribeAction;
        this.onCompleteAction = Functions.EMPTY_ACTION;
        this.onAfterTerminate = this.onCompleteAction;
        this.onDisposeAction = this.onAfterTerminate;
    }

    @Override
    protected final void subscribeActual(MaybeObserver<? super T> observer) {
        // Each subscriber gets its own PeekObserver; subscriptions share only the hooks held by
        // this operator.
        this.upstream.subscribe(new PeekObserver(observer, this));
    }

    public static final class PeekObserver<T> implements MaybeObserver<T>, Disposable {
        /**
         * Null until onSubscribe, then the upstream Disposable, then DISPOSED once a terminal
         * signal or dispose has happened.
         */
        public Disposable upstream;
        public final MaybeObserver<? super T> downstream;
        public final PeekOperator<T> parent;

        public PeekObserver(MaybeObserver<? super T> observer, PeekOperator<T> peekOperator) {
            this.downstream = observer;
            this.parent = peekOperator;
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onSubscribe(Disposable releasable) {
            MaybeObserver<? super T> observer = this.downstream;
            // A null releasable or a second onSubscribe fails validation and nothing further
            // happens here; the helper does the disposing and reporting.
            if (DisposableHelper.validate(this.upstream, releasable)) {
                try {
                    this.parent.onSubscribeAction.accept(releasable);
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    releasable.dispose();
                    this.upstream = DisposableHelper.DISPOSED;
                    // Downstream still gets onSubscribe with an empty disposable and then onError,
                    // so it sees a well-formed sequence.
                    EmptyDisposable.error(th, observer);
                    return;
                }
                this.upstream = releasable;
                // Downstream receives this wrapper rather than the raw upstream, so its dispose
                // calls go through the dispose hook.
                observer.onSubscribe(this);
            }
        }

        /**
         * Runs after the downstream terminal call, when errors can no longer reach downstream, so
         * they go to the global handler.
         */
        public final void afterTerminate() {
            try {
                this.parent.onAfterTerminate.run();
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                RxJavaPlugins.onError(th);
            }
        }

        public final void fail(Throwable th) {
            Throwable error = th;
            try {
                this.parent.onErrorAction.accept(th);
            } catch (Throwable hookError) {
                Exceptions.throwIfFatal(hookError);
                // A throwing error hook does not hide the first error; both go downstream in one
                // CompositeException.
                error = new CompositeException(error, hookError);
            }
            // Marking DISPOSED before signalling drops later success or complete signals and
            // routes later errors to RxJavaPlugins.
            this.upstream = DisposableHelper.DISPOSED;
            this.downstream.onError(error);
            afterTerminate();
        }

        public final void dispose() {
            try {
                this.parent.onDisposeAction.run();
            } catch (Throwable th) {
                Exceptions.throwIfFatal(th);
                RxJavaPlugins.onError(th);
            }
            // The hook runs first, and a failing hook does not stop the upstream from being
            // disposed.
            this.upstream.dispose();
            this.upstream = DisposableHelper.DISPOSED;
        }

        public final void onComplete() {
            // Skipped once terminated or disposed, so a late completion is silently dropped.
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    this.parent.onCompleteAction.run();
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    fail(th);
                    return;
                }
                this.upstream = DisposableHelper.DISPOSED;
                this.downstream.onComplete();
                afterTerminate();
            }
        }

        public final void onError(Throwable th) {
            // An error after termination or disposal has no downstream to receive it, so it goes
            // to the global error handler.
            if (this.upstream == DisposableHelper.DISPOSED) {
                RxJavaPlugins.onError(th);
            } else {
                fail(th);
            }
        }

        public final void onSuccess(T t) {
            if (this.upstream != DisposableHelper.DISPOSED) {
                try {
                    // If the success callback throws, the value is never emitted; downstream gets
                    // onError through fail instead.
                    this.parent.source.accept(t);
                } catch (Throwable th) {
                    Exceptions.throwIfFatal(th);
                    fail(th);
                    return;
                }
                this.upstream = DisposableHelper.DISPOSED;
                this.downstream.onSuccess(t);
                afterTerminate();
            }
        }
    }
}
