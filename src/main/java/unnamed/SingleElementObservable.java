package unnamed;

/**
 * Emits the only element of a stream, completes when the stream is empty, and fails when it has
 * more than one.
 */
public final class SingleElementObservable<T> extends MaybeBase<T> {
    public final BaseHolder source;

    public SingleElementObservable(BaseHolder extDrawableUrl) {
        this.source = extDrawableUrl;
    }

    @Override
    public final void subscribeActual(MaybeListener<? super T> observer) {
        SingleElementObserver<T> parent = new SingleElementObserver<>(observer);
        this.source.subscribe(parent);
    }

    public static final class SingleElementObserver<T> implements StreamObserver<T>, DisposableHandle {
        public final MaybeListener<? super T> downstream;
        public DisposableHandle upstream;
        public boolean done;
        public T value;

        public SingleElementObserver(MaybeListener<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(DisposableHandle d) {
            // Accepts only one upstream; validate rejects a second subscription.
            if (DisposableHandles.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final void onComplete() {
            // Ignored after a terminal signal or after the more-than-one error.
            if (this.done) {
                return;
            }
            this.done = true;
            T v = this.value;
            // Cleared before emitting so the observer does not keep the value.
            this.value = null;
            MaybeListener<? super T> observer = this.downstream;
            // A null value means no element was seen, because onNext stores only the first one.
            if (v == null) {
                observer.onComplete();
            } else {
                observer.onSuccess(v);
            }
        }

        @Override
        public final void onError(Throwable t) {
            if (this.done) {
                // A late error goes to the global hook.
                ErrorHooks.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public final void onNext(T t) {
            if (this.done) {
                return;
            }
            // A second element ends the stream at once with an error and cancels the upstream.
            if (this.value != null) {
                this.done = true;
                this.upstream.dispose();
                IllegalArgumentException exception = new IllegalArgumentException("Sequence contains more than one element!");
                this.downstream.onError(exception);
            } else {
                this.value = t;
            }
        }
    }
}
