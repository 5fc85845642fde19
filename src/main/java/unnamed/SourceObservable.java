/*
 * Subscribes downstream observers to the upstream source by wrapping each one in an
 * ObserverWrapper, so every event from the source passes through the wrapper first.
 */
package unnamed;

public final class SourceObservable<T> extends StreamSource<T> {
    public final UpstreamSource source;

    public SourceObservable(UpstreamSource upstreamSource) {
        this.source = upstreamSource;
    }

    @Override
    public final void subscribeActual(StreamObserver<? super T> observer) {
        ObserverWrapper observerWrapper = new ObserverWrapper<>(observer);
        this.source.subscribe(observerWrapper);
    }
}
