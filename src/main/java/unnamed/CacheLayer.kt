package unnamed

/**
 * One layer of a cache, as held by [CacheDependencies].
 */
interface CacheLayer
