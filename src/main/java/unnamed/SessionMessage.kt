package unnamed

/**
 * A message delivered to [SessionCallbacks.onMessage].
 */
interface SessionMessage
