/*
 * A keyed content cache that supports lookup, insertion with metadata and a timestamp, age-based
 * eviction, trimming by size and clearing.
 */
package unnamed

interface ContentCache {
    val size: Long
    fun contains(key: CacheStore.Key): Boolean
    fun getEntry(key: CacheStore.Key): CacheStore.Entry?
    fun evictOlderThan(thresholdMillis: Long)
    fun clear()
    fun getLastAccessTime(): Long
    fun put(key: CacheStore.Key, content: CacheContent, metaData: Map<String, Any>, cachedAtMillis: Long)
    fun trimTo(maxSize: Long)
}
