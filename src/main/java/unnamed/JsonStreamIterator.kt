package unnamed

import java.io.Closeable

/**
 * Iterates over JSON values read one after another from a stream; close releases the stream.
 */
interface JsonStreamIterator<T> : Iterator<T?>, Closeable
