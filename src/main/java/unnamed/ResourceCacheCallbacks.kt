package unnamed

import android.content.ComponentCallbacks2
import android.content.res.Configuration

// Clears cached entries when the configuration changes for any field that would invalidate resources
class ResourceCacheCallbacks(val configuration: Configuration, val resourceCache: ImageVectorCache) : ComponentCallbacks2 {
    override fun onConfigurationChanged(newConfig: Configuration) {
        // The changed flags are computed before the stored configuration is overwritten.
        val changedFlags = configuration.updateFrom(newConfig)
        val cacheIterator = resourceCache.cache.entries.iterator()
        while (cacheIterator.hasNext()) {
            val (_, weakValue) = cacheIterator.next()
            val cachedConfig = weakValue.get()?.configFlags
            // Entries whose weak value is already gone have no config and are always removed.
            if (cachedConfig != null) {
                if (!Configuration.needNewResources(changedFlags, cachedConfig)) continue
            }
            cacheIterator.remove()
        }
        // Copies the whole new configuration so the next change is compared against it.
        configuration.setTo(newConfig)
    }

    /**
     * The system is running low on memory.
     *
     * This will clear our cache.
     */
    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {
        resourceCache.cache.clear()
    }

    @Suppress("UNUSED_PARAMETER")
    override fun onTrimMemory(level: Int) {
        // No matter if memory is high, low, or moderate, clear the cache.
        resourceCache.cache.clear()
    }
}
