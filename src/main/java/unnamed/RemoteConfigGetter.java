/*
 * Defers a config load: each invoke asks the store to load with LoadMode.DEFAULT and returns the
 * result as is.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class RemoteConfigGetter implements Function0 {
    public final ConfigStore store;

    @Override
    public final Object invoke() {
        return this.store.load(LoadMode.DEFAULT);
    }

    public RemoteConfigGetter(ConfigStore store) {
        this.store = store;
    }
}
