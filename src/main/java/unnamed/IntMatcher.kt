package unnamed

/**
 * Matches the int value.
 */
class IntMatcher(@JvmField val value: Int)
