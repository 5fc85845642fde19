package unnamed

/**
 * State of a reader, paired with an item in [ReaderPair].
 */
interface ReaderState
