package unnamed;

/**
 * Emits no items. Only completion or error reaches the subscriber.
 */
public final class PassThroughObservable<T> extends UpstreamEventStream<T, T> {

    public static final class PassThroughObserver<T> implements EventObserver<T>, Disposable2 {
        public final EventObserver<? super T> downstream;
        public Disposable2 upstream;

        public PassThroughObserver(EventObserver<? super T> observer) {
            this.downstream = observer;
        }

        /**
         * Requires onSubscribe to have run first.
         */
        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        // Elements are dropped; only terminal events are forwarded.
        @Override
        public final void onNext(T t) {
        }

        @Override
        public final void onSubscribe(Disposable2 disposable2) {
            this.upstream = disposable2;
            // Downstream gets this wrapper, so its dispose reaches upstream through dispose.
            this.downstream.onSubscribe(this);
        }
    }

    public PassThroughObservable(EventStream source) {
        super(source);
    }

    @Override
    public final void subscribeActual(EventObserver<? super T> observer) {
        this.source.subscribe(new PassThroughObserver(observer));
    }
}
