package unnamed

/**
 * Marks a stream type.
 */
interface StreamMarker
