package unnamed

/**
 * A request handed to a Resolver4.
 */
interface ResolveRequest
