/*
 * Holds one shared, string-keyed cache of CacheEntry values.
 */
package unnamed

public object TypefaceCache {
    @JvmField
    public val cache: Cache<String, CacheEntry> = Cache(10)
}
