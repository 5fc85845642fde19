/*
 * Caches the results of suspending font loads, keyed by the font source. Non-null results go into
 * a bounded cache, and null results go into a separate map, so a load that returned null keeps
 * answering null without calling the loader again. Every lookup and write happens under one lock,
 * but the loader itself runs outside it. putResult lets outside code seed the same two stores.
 */
package unnamed

internal class AsyncTypefaceCache {
    /**
     * Holds non-null loaded typefaces, created with a capacity argument of 16.
     */
    private val resultCache = BoundedCache<CacheKey, CacheResult>(16)
    /**
     * Holds loads that returned null. Nothing in this class removes these entries.
     */
    private val pendingLoads = ScatterCapacity.createMap<CacheKey, CacheResult>()
    private val lock = UriHelper()

    suspend fun loadTypeface(
        font: FontSource,
        resolver: FontResolver,
        loader: suspend () -> Any?
    ): Any? {
        // loaderKey is always null here, so two keys differ only by font.
        val cacheKey = CacheKey(font, null)
        synchronized(lock) {
            // A CacheResult that wraps null still counts as a hit, so a remembered null is
            // returned without running the loader.
            val cached = resultCache[cacheKey] ?: pendingLoads.get(cacheKey)
            if (cached != null) {
                return cached.result
            }
        }
        // Runs outside the lock so other lookups are not blocked while it suspends. Two callers
        // that miss at the same time may both run it, and the later write wins.
        val loaded = loader.invoke()
        synchronized(lock) {
            if (loaded == null) {
                pendingLoads.set(cacheKey, CacheResult(null))
            } else {
                resultCache.put(cacheKey, CacheResult(loaded))
            }
        }
        return loaded
    }

    companion object {
        /**
         * Stores a result obtained elsewhere, using the same split as loadTypeface: null goes to
         * pendingLoads, and anything else goes to resultCache.
         */
        fun putResult(cache: AsyncTypefaceCache, font: FontSource, resolver: FontResolver, result: Any?) {
            val cacheKey = CacheKey(font, null)
            synchronized(cache.lock) {
                if (result == null) {
                    cache.pendingLoads.set(cacheKey, CacheResult(null))
                } else {
                    cache.resultCache.put(cacheKey, CacheResult(result))
                }
            }
        }
    }

    private data class CacheResult(val result: Any?) {
        override fun toString(): String = "AsyncTypefaceResult(result=$result)"
    }

    private class CacheKey(
        val font: FontSource,
        val loaderKey: Any?
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CacheKey) return false
            if (font != other.font) return false
            if (loaderKey != other.loaderKey) return false
            return true
        }

        override fun hashCode(): Int {
            var result = font.hashCode()
            // With a null loaderKey, the nullable hashCode() gives 0, so the hash equals 31 times
            // the font's hash.
            result = 31 * result + loaderKey.hashCode()
            return result
        }

        override fun toString(): String = "Key(font=$font, loaderKey=$loaderKey)"
    }
}
