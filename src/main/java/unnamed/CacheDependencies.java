/*
 * Holds a context together with a primary and a secondary cache layer, so the three can be passed
 * around as one value.
 */
package unnamed;

import android.content.Context;

public final class CacheDependencies {
    public final Context context;
    public final CacheLayer primaryCache;
    public final CacheLayer secondaryCache;

    public CacheDependencies(Context context, CacheLayer primaryCache, CacheLayer secondaryCache) {
        this.context = context;
        this.primaryCache = primaryCache;
        this.secondaryCache = secondaryCache;
    }
}
