/*
 * Answers each visit by loading a cache entry for the key and resource, passing the shared value
 * list along. end does nothing.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.name.ClassId

internal class CachedDataCallback(
    val cache: CacheMap<Any, CacheEntry<Any>>,
    val values: ArrayList<Any>,
) : DataSourceCallback {
    override fun end() {
    }

    override fun visit(key: ClassId, resource: Resource?): DataSourceResult? =
        cache.loadEntry(key, resource, values)
}
