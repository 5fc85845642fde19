package unnamed

/**
 * A request handed to a RequestResolver.
 */
interface ResolveRequest
