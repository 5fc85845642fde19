package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class DoFinallyObservable extends CompletionBase {
    public final CompletionSource source;
    public final CompletionRunnable onFinally;

    public DoFinallyObservable(CompletionSource source, CompletionRunnable onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override
    public final void subscribeActual(ResultObserver observer) {
        this.source.subscribe(new DoFinallyObserver(observer, this.onFinally));
    }

    /**
     * The integer is 0 until the finally action has run and 1 afterwards. Dispose, onComplete and
     * onError all try to flip it, so the action runs once.
     */
    public static final class DoFinallyObserver extends AtomicInteger implements ResultObserver, Disposable2 {
        public final ResultObserver downstream;
        public final FinallyAction onFinally;
        public Disposable2 upstream;

        public DoFinallyObserver(ResultObserver actual, CompletionRunnable onFinally) {
            this.downstream = actual;
            this.onFinally = onFinally;
        }

        @Override
        public final void onSubscribe(Disposable2 d) {
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // Downstream gets this wrapper rather than upstream, so its disposal also goes
                // through dispose and runs the finally action.
                this.downstream.onSubscribe(this);
            }
        }

        // Runs the finally action at most once.
        public final void runFinally() {
            if (compareAndSet(0, 1)) {
                try {
                    this.onFinally.run();
                } catch (Throwable th) {
                    // Fatal errors propagate; others go to the global handler instead of reaching
                    // the caller.
                    EnvelopeUtils.rethrowIfFatal(th);
                    RxErrors.deliverError(th);
                }
            }
        }

        @Override
        public final void dispose() {
            // Relies on onSubscribe having already set upstream.
            this.upstream.dispose();
            runFinally();
        }

        @Override
        public final void onComplete() {
            // The terminal event reaches downstream before the finally action runs.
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
