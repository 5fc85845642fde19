/*
 * Holds the provider and bound-instance fields of a dependency graph and serves a descriptor and a
 * content source from two of them. Only descriptorProvider and contentSourceProvider are read
 * here; the others are just held. Each getter calls get() on its provider, so a field left null
 * throws NullPointerException.
 */
package unnamed;

public final class ProviderModule implements DataSourceProvider2 {
    public BoundInstance rootInstance;
    public BoundInstance parentInstance;
    public TypedMarker<ComponentState> componentStateProvider;
    public TypedMarker<ConfigSource> configSourceProvider;
    public BoundInstance assetInstance;
    public TypedMarker<AssetLoader> assetLoaderProvider;
    public BoundInstance handlerInstance;
    public TypedMarker<DataHandler> dataHandlerProvider;
    public BoundInstance sessionInstance;
    public TypedMarker<SessionStore> sessionStoreProvider;
    public TypedMarker<DeviceInfo> deviceInfoProvider;
    public TypedMarker<WorkCoordinator> workCoordinatorProvider;
    public TypedMarker<TaskController> taskControllerProvider;
    public TypedMarker<DataSource<KeyedCache>> keyedCacheSourceProvider;
    public TypedMarker<DefaultDescriptor> descriptorProvider;
    public TypedMarker<ContentSource> contentSourceProvider;

    @Override
    public final Descriptor getDescriptor() {
        return this.descriptorProvider.get();
    }

    @Override
    public final ContentSource getSource() {
        return this.contentSourceProvider.get();
    }
}
