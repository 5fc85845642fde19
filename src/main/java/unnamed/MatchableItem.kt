package unnamed

/**
 * An item that an [MatchableItemFilter] can test.
 */
interface MatchableItem
