package unnamed

/**
 * An item that an [ItemFilter2] can test.
 */
interface MatchableItem
