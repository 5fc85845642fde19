package unnamed

/**
 * An item shown by a reader.
 */
interface ReaderItem
