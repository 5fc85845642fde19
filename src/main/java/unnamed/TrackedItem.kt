package unnamed

/**
 * An item whose lifecycle events reach [EventListeners.Listener].
 */
interface TrackedItem
