package unnamed

/**
 * The result of resolving a ResolveRequest.
 */
interface ResolveResult
