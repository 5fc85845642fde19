/*
 * Keeps a mutable entries map and hands out a read-only snapshot of it.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class LazyStringMap {
    public Map<String, String> frozenMap;

    public final HashMap entries = new HashMap();

    public final synchronized Map<String, String> getFrozenMap() {
        // The snapshot is made once, on the first call, so entries added later never appear in it.
        // Synchronization keeps concurrent first calls from building two snapshots.
        if (this.frozenMap == null) {
            this.frozenMap = Collections.unmodifiableMap(new HashMap(this.entries));
        }
        return this.frozenMap;
    }
}
