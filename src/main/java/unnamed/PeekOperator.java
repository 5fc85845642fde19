package unnamed;

/**
 * Single-value stage that runs a success callback before passing the value on, with error, dispose
 * and terminate hooks as no-ops.
 */
public final class PeekOperator<T> extends UpstreamOperator<T, T> {
    // Stage hooks; all but the success callback are no-ops
    public final NoOpCallbacks.NoOpConsumer onSubscribeAction = NoOpCallbacks.CONSUMER;
    public final SuccessCallback source;
    public final NoOpCallbacks.NoOpConsumer onErrorAction;
    public final NoOpCallbacks.NoOpAction onCompleteAction;
    public final NoOpCallbacks.NoOpAction onAfterTerminate;
    public final NoOpCallbacks.NoOpAction onDisposeAction;

    public PeekOperator(SourceStage sourceStage, SuccessCallback successCallback) {
        super(sourceStage);
        this.source = successCallback;
        this.onErrorAction = this.onSubscribeAction;
        this.onCompleteAction = NoOpCallbacks.ACTION;
        this.onAfterTerminate = this.onCompleteAction;
        this.onDisposeAction = this.onAfterTerminate;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        ((SubscribableSource) this.upstream).subscribe(new PeekObserver(observer, this));
    }

    public static final class PeekObserver<T> implements ResultObserver<T>, Releasable {
        public Releasable upstream;
        public final ResultObserver<? super T> downstream;
        public final PeekOperator<T> parent;

        public PeekObserver(ResultObserver<? super T> observer, PeekOperator<T> peekOperator) {
            this.downstream = observer;
            this.parent = peekOperator;
        }

        @Override
        public final void onSubscribe(Releasable releasable) {
            ResultObserver<? super T> observer = this.downstream;
            // Only the first valid subscription is kept; validate rejects a repeat.
            if (DisposalState.validate(this.upstream, releasable)) {
                try {
                    this.parent.onSubscribeAction.getClass();
                } catch (Throwable th) {
                    EnvelopeUtils.rethrowIfFatal(th);
                    releasable.dispose();
                    this.upstream = DisposalState.DISPOSED;
                    EmptyReleasable.error(th, observer);
                    return;
                }
                this.upstream = releasable;
                observer.onSubscribe(this);
            }
        }

        public final void afterTerminate() {
            try {
                this.parent.onAfterTerminate.getClass();
            } catch (Throwable th) {
                EnvelopeUtils.rethrowIfFatal(th);
                ErrorHooks.report(th);
            }
        }

        /**
         * Marks the stage disposed before signalling, so later onComplete or onSuccess calls are
         * ignored and later onError calls are only reported.
         */
        public final void fail(Throwable th) {
            Throwable error = th;
            try {
                this.parent.onErrorAction.getClass();
            } catch (Throwable hookError) {
                EnvelopeUtils.rethrowIfFatal(hookError);
                // A throwing error hook does not hide the first error; both go downstream in one
                // CombinedException.
                error = new CombinedException(error, hookError);
            }
            this.upstream = DisposalState.DISPOSED;
            this.downstream.onError(error);
            afterTerminate();
        }

        public final void dispose() {
            try {
                this.parent.onDisposeAction.getClass();
            } catch (Throwable th) {
                EnvelopeUtils.rethrowIfFatal(th);
                ErrorHooks.report(th);
            }
            // Requires onSubscribe to have set upstream first; otherwise it is still null and this
            // throws.
            this.upstream.dispose();
            this.upstream = DisposalState.DISPOSED;
        }

        public final void onComplete() {
            // Terminal signals after disposal or an earlier terminal are dropped.
            if (this.upstream != DisposalState.DISPOSED) {
                try {
                    this.parent.onCompleteAction.getClass();
                } catch (Throwable th) {
                    EnvelopeUtils.rethrowIfFatal(th);
                    fail(th);
                    return;
                }
                this.upstream = DisposalState.DISPOSED;
                this.downstream.onComplete();
                afterTerminate();
            }
        }

        public final void onError(Throwable th) {
            // A late error cannot reach downstream again, so it goes to the global handler.
            if (this.upstream == DisposalState.DISPOSED) {
                ErrorHooks.report(th);
            } else {
                fail(th);
            }
        }

        public final void onSuccess(T t) {
            if (this.upstream != DisposalState.DISPOSED) {
                try {
                    // If the callback throws, the value is not sent; downstream gets the error
                    // through fail instead.
                    this.parent.source.accept(t);
                } catch (Throwable th) {
                    EnvelopeUtils.rethrowIfFatal(th);
                    fail(th);
                    return;
                }
                // Set before sending so a reentrant signal from downstream finds the stage already
                // finished.
                this.upstream = DisposalState.DISPOSED;
                this.downstream.onSuccess(t);
                afterTerminate();
            }
        }
    }
}
