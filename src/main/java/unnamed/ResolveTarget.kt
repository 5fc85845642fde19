package unnamed

/**
 * Something a resolver can match and resolve.
 */
interface ResolveTarget
