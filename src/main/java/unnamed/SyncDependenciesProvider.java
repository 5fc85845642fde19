/*
 * Each get call builds a new SyncInitializer from the current values of four injected providers,
 * passed as executor, storage, listener and guard in that order. The listener value is cast to
 * ItemActionListener, so a provider of another type fails at this point.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class SyncDependenciesProvider implements ProviderFactory {
    public final InstanceProvider<EventStorage> storageProvider;
    public final InstanceProvider<Executor> executorProvider;
    public final InstanceProvider<SyncGuard> guardProvider;
    public final CachedProvider listenerProvider;

    public SyncDependenciesProvider(InstanceProvider executorProvider, InstanceProvider storageProvider, CachedProvider listenerProvider, InstanceProvider guardProvider) {
        this.executorProvider = executorProvider;
        this.storageProvider = storageProvider;
        this.listenerProvider = listenerProvider;
        this.guardProvider = guardProvider;
    }

    @Override
    public final Object get() {
        return new SyncInitializer(this.executorProvider.get(), this.storageProvider.get(), (ItemActionListener) this.listenerProvider.get(), this.guardProvider.get());
    }
}
