package unnamed

/**
 * Represents a mutable iterator over elements addressed by index.
 *
 * @param size number of items in the iterator
 */
abstract class IndexedMutableIterator<T : Any>(var size: Int) :
    MutableIterator<T> {

    /** Index of the element that [next] returns. */
    var position = 0

    /** Whether [next] was called since the last [remove]. */
    var canRemove = false

    abstract fun elementAt(index: Int): T

    abstract fun removeAt(index: Int)

    override fun hasNext(): Boolean = position < size

    override fun next(): T {
        if (hasNext()) {
            val next = elementAt(position)
            position++
            canRemove = true
            return next
        }
        // Past the end, this throws NoSuchElementException instead of returning.
        IteratorErrors.noSuchElement()
    }

    override fun remove() {
        if (canRemove) {
            // Steps back to the element just returned by next, so the following next reads the
            // item that shifted into its slot.
            removeAt(--position)
            canRemove = false
            // Shrinking size keeps hasNext consistent with the backing storage after the removal.
            size--
        } else throw IllegalStateException("Call next() before removing an element.")
    }
}
