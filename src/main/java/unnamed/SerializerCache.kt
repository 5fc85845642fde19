/*
 * Memoizes in two levels: the outer map by raw class only, then per entry by the creators wrapped
 * as SourceKey. runCatching stores failures too, so a factory that throws once is not called again
 * for that key.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer

/**
 * Caches the factory's result, serializer or failure, per class and list of type arguments.
 */
internal class SerializerCache<T>(
    private val factory: (TypeKey<Any>, List<FeedSource>) -> KSerializer<T>
) : SerializerProvider<T> {

    private val cache = ConcurrentHashMap<Class<*>, CacheEntry<T>>()

    override fun serializerFor(type: TypeKey<Any>, creators: List<FeedSource>): Result<KSerializer<T>> {
        val clazz = type.rawType()
        val entry = cache.getOrPut(clazz) {
            CacheEntry()
        }
        val cacheKey = creators.map { SourceKey(it) }
        return entry.serializers.getOrPut(cacheKey) {
            runCatching { factory(type, creators) }
        }
    }
}
