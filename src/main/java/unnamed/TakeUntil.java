package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Mirrors the source until the other source signals, then completes downstream; whichever terminal
 * event arrives first wins, exactly once.
 */
public final class TakeUntil<T, U> extends UpstreamOperator<T, T> {
    public final OtherSource other;

    public TakeUntil(UpstreamSource source, OtherSource other) {
        super(source);
        this.other = other;
    }

    @Override
    public final void subscribeActual(ResultObserver<? super T> observer) {
        TakeUntilObserver takeUntilObserver = new TakeUntilObserver(observer);
        // Downstream gets its handle before either subscription, so it can dispose during them.
        observer.onSubscribe(takeUntilObserver);
        // Other is subscribed first so an immediate signal from it can end the stream before the
        // source starts.
        this.other.subscribe(takeUntilObserver.other);
        ((SubscribableSource) this.source).subscribe(takeUntilObserver);
    }

    public static final class TakeUntilObserver<T, U> extends AtomicReference<DisposeHandle> implements ResultObserver<T>, DisposeHandle {
        public final ResultObserver<? super T> downstream;
        public final OtherObserver<U> other;

        /**
         * Success or completion of the other source completes downstream; its error becomes
         * downstream's error.
         */
        public static final class OtherObserver<U> extends AtomicReference<DisposeHandle> implements ResultObserver<U> {
            public final TakeUntilObserver<?, U> parent;

            public OtherObserver(TakeUntilObserver<?, U> takeUntilObserver) {
                this.parent = takeUntilObserver;
            }

            @Override
            public final void onSubscribe(DisposeHandle handle) {
                DisposeState.setOnce(this, handle);
            }

            @Override
            public final void onComplete() {
                this.parent.completeOnce();
            }

            @Override
            public final void onError(Throwable th) {
                TakeUntilObserver<?, U> parent = this.parent;
                // Only the first to dispose the parent may signal downstream; a late error goes to
                // the global sink instead.
                if (DisposeState.dispose(parent)) {
                    parent.downstream.onError(th);
                } else {
                    ErrorSink.report(th);
                }
            }

            @Override
            public final void onSuccess(U u) {
                this.parent.completeOnce();
            }
        }

        public TakeUntilObserver(ResultObserver<? super T> observer) {
            this.downstream = observer;
            this.other = new OtherObserver<>(this);
        }

        @Override
        public final void onSubscribe(DisposeHandle handle) {
            DisposeState.setOnce(this, handle);
        }

        /**
         * Dispose wins the race; onComplete is sent only if the main stream had not already
         * terminated.
         */
        public final void completeOnce() {
            if (DisposeState.dispose(this)) {
                this.downstream.onComplete();
            }
        }

        @Override
        public final void dispose() {
            // Both subscriptions are cut so neither can signal after disposal.
            DisposeState.dispose(this);
            DisposeState.dispose(this.other);
        }

        @Override
        public final void onComplete() {
            // Each terminal event first stops the other source, then the getAndSet guard ensures a
            // single downstream signal.
            DisposeState.dispose(this.other);
            DisposeState disposed = DisposeState.DISPOSED;
            if (getAndSet(disposed) != disposed) {
                this.downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable th) {
            DisposeState.dispose(this.other);
            DisposeState disposed = DisposeState.DISPOSED;
            if (getAndSet(disposed) != disposed) {
                this.downstream.onError(th);
            } else {
                // An error after termination cannot go downstream, so it is reported globally
                // rather than lost.
                ErrorSink.report(th);
            }
        }

        @Override
        public final void onSuccess(T t) {
            DisposeState.dispose(this.other);
            DisposeState disposed = DisposeState.DISPOSED;
            if (getAndSet(disposed) != disposed) {
                this.downstream.onSuccess(t);
            }
        }
    }
}
