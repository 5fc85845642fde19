package unnamed;

/**
 * Builds a new RequestIdService on every get, using the factory that the provider returns at that
 * moment.
 */
public final class RequestIdServiceProvider implements ObjectSupplier {
    public final InstanceProvider<RequestIdFactory> requestIdFactoryProvider;

    public RequestIdServiceProvider(TypedMarker typedMarker) {
        this.requestIdFactoryProvider = typedMarker;
    }

    @Override
    public final Object get() {
        RequestIdFactory requestIdFactory = this.requestIdFactoryProvider.get();
        return new RequestIdService(requestIdFactory);
    }
}
