package unnamed

/**
 * Content put into a ContentCache.
 */
interface CacheContent
