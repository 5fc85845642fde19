package unnamed

/**
 * The primary source of a source pair.
 */
interface PrimarySource
