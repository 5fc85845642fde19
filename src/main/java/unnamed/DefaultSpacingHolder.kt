package unnamed

/**
 * Passes 6 to NumberedBase.
 */
class DefaultSpacingHolder : NumberedBase(6)
