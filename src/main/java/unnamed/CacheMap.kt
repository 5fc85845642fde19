package unnamed

/**
 * Base for caches whose entries are of type T.
 */
open class CacheMap<T>
