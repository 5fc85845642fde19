/*
 * Always-empty JsonStreamIterator: hasNext is false, next throws and close has nothing to release.
 */
package unnamed

/**
 * Stands in when a stream could not be opened: it holds no values.
 */
class EmptyStreamIterator<T> : JsonStreamIterator<T> {
    override fun hasNext() = false

    override fun next(): T? = throw NoSuchElementException()

    override fun close() {}
}
