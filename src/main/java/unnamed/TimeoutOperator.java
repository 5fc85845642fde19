package unnamed;

import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Fails the Maybe with TimeoutException when the fallback source signals before the main source.
 */
public final class TimeoutOperator<T, U> extends UpstreamOperator<T, T> {
    public final MaybeProducer fallback;

    public TimeoutOperator(UpstreamSource source, MaybeProducer fallback) {
        super(source);
        this.fallback = fallback;
    }

    @Override
    public final void subscribeActual(MaybeListener<? super T> mainObserver) {
        TimeoutMainObserver<T, U> parent = new TimeoutMainObserver<>(mainObserver);
        // Subscribes downstream first so that it can dispose before any signal arrives.
        mainObserver.onSubscribe(parent);
        // The timer source is subscribed before the main source, so a synchronous fallback wins
        // the race.
        this.fallback.subscribe(parent.timeoutObserver);
        ((MaybeBase) this.source).subscribe(parent);
    }

    /**
     * Watches the timeout source; any of its signals ends the main observer.
     */
    public static final class TimeoutFallbackObserver<T, U> extends AtomicReference<DisposableHandle> implements MaybeListener<Object> {
        public final TimeoutMainObserver<T, U> main;

        public TimeoutFallbackObserver(TimeoutMainObserver<T, U> main) {
            this.main = main;
        }

        @Override
        public final void onSubscribe(DisposableHandle d) {
            DisposableHandles.setOnce(this, d);
        }

        @Override
        public final void onComplete() {
            TimeoutMainObserver<T, U> main = this.main;
            main.getClass();
            // Only the first to dispose the main observer may signal; a lost race drops the
            // signal.
            if (DisposableHandles.dispose(main)) {
                main.downstream.onError(new TimeoutException());
            }
        }

        @Override
        public final void onError(Throwable e) {
            TimeoutMainObserver<T, U> main = this.main;
            main.getClass();
            if (DisposableHandles.dispose(main)) {
                main.downstream.onError(e);
            } else {
                // An error that loses the race still goes to the global hook so it is not lost.
                ErrorHooks.onError(e);
            }
        }

        @Override
        public final void onSuccess(Object value) {
            TimeoutMainObserver<T, U> main = this.main;
            main.getClass();
            if (DisposableHandles.dispose(main)) {
                main.downstream.onError(new TimeoutException());
            }
        }
    }

    /**
     * Holds the main subscription; its DISPOSED state marks that a terminal signal was sent.
     */
    public static final class TimeoutMainObserver<T, U> extends AtomicReference<DisposableHandle> implements MaybeListener<T>, DisposableHandle {
        public final MaybeListener<? super T> downstream;
        public final TimeoutFallbackObserver<T, U> timeoutObserver = new TimeoutFallbackObserver<>(this);

        public TimeoutMainObserver(MaybeListener<? super T> actual) {
            this.downstream = actual;
        }

        @Override
        public final void onSubscribe(DisposableHandle d) {
            DisposableHandles.setOnce(this, d);
        }

        @Override
        public final void dispose() {
            // Disposing cancels both the main and the timeout subscriptions.
            DisposableHandles.dispose(this);
            DisposableHandles.dispose(this.timeoutObserver);
        }

        @Override
        public final void onComplete() {
            // Stops the timer first, then getAndSet makes sure only one terminal signal reaches
            // downstream.
            DisposableHandles.dispose(this.timeoutObserver);
            if (getAndSet(DisposableHandles.DISPOSED) != DisposableHandles.DISPOSED) {
                this.downstream.onComplete();
            }
        }

        @Override
        public final void onError(Throwable e) {
            DisposableHandles.dispose(this.timeoutObserver);
            if (getAndSet(DisposableHandles.DISPOSED) != DisposableHandles.DISPOSED) {
                this.downstream.onError(e);
            } else {
                // Late errors go to the global hook instead of a second onError.
                ErrorHooks.onError(e);
            }
        }

        @Override
        public final void onSuccess(T value) {
            DisposableHandles.dispose(this.timeoutObserver);
            if (getAndSet(DisposableHandles.DISPOSED) != DisposableHandles.DISPOSED) {
                this.downstream.onSuccess(value);
            }
        }
    }
}
