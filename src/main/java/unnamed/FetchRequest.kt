package unnamed

/**
 * A request handed to a Fetcher.
 */
interface FetchRequest
