package unnamed

/**
 * Wraps an Int.
 */
class IntValue(@JvmField val value: Int)
