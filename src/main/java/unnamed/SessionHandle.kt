package unnamed

/**
 * The session held in a [StateHolder3].
 */
interface SessionHandle
