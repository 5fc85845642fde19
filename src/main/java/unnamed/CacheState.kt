/*
 * Holds an eight-entry bounded cache plus one current key and value.
 */
package unnamed

class CacheState {
    val cache = BoundedCache<ParamsKey, CacheValue>(8)
    var key: ParamsKey? = null
    var value: CacheValue? = null
}
