package unnamed

/**
 * The secondary source of a source pair.
 */
interface SecondarySource
