package unnamed

/**
 * Base of the fetchers.
 */
interface FetcherBase
