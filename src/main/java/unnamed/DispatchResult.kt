package unnamed

/**
 * The result of a dispatch.
 */
interface DispatchResult
