/*
 * Bundles the executor, item store, action listener and guard used by the sync path;
 * ActivityResultHelper.execute reads the store and listener from it.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class SyncDependencies {
    public final Executor executor;
    public final ItemStore repository;
    public final ItemActionListener syncer;
    public final SyncGuard sessionHelper;

    public SyncDependencies(Executor executor, ItemStore repository, ItemActionListener syncer, SyncGuard sessionHelper) {
        this.executor = executor;
        this.repository = repository;
        this.syncer = syncer;
        this.sessionHelper = sessionHelper;
    }
}
