package unnamed

/**
 * Owner passed to [MapHoldingRunnable].
 */
class MapOwner
