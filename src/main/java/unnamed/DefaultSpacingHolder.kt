package unnamed

/**
 * Passes 6 to SearchListItem.
 */
class DefaultSpacingHolder : SearchListItem(6)
