/*
 * Provider that builds a new ScheduledService on each get call. It fetches the executor, string
 * lookup, item action listener, data store and sync guard from their providers in that order.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ServiceFactory implements InstanceProvider {
    public final Provider<Executor> executorProvider;

    public final Provider<StringLookup> backendProvider;

    public final ItemActionListenerProvider listenerProvider;

    public final Provider<DataStore> storeProvider;

    public final Provider<SyncGuard> configProvider;

    public ServiceFactory(Provider executorProvider, Provider backendProvider, ItemActionListenerProvider listenerProvider, Provider storeProvider, Provider configProvider) {
        this.executorProvider = executorProvider;
        this.backendProvider = backendProvider;
        this.listenerProvider = listenerProvider;
        this.storeProvider = storeProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object get() {
        // Each provider is queried once per call; whether they hand back shared or fresh objects
        // depends on them.
        Executor executor = this.executorProvider.get();
        StringLookup stringLookup = this.backendProvider.get();
        // The listener provider's result is cast, so anything other than an ItemActionListener
        // throws ClassCastException.
        ItemActionListener contentProvider = (ItemActionListener) this.listenerProvider.get();
        DataStore dataStore = this.storeProvider.get();
        SyncGuard syncGuard = this.configProvider.get();
        return new ScheduledService(executor, stringLookup, contentProvider, dataStore, syncGuard);
    }
}
