/*
 * Lazily flattens a sequence. Each source element goes through transformer, iteratorSelector turns
 * that result into an inner iterator, and the inner elements are yielded in order. FlatIterator
 * keeps a three-value state, so hasNext can be asked repeatedly without moving anything, while
 * next takes from the inner iterator that advance left positioned.
 */
package unnamed

class FlatMapSequence<T, R, E>(
    private val source: Sequence<T>,
    private val transformer: (T) -> R,
    private val iteratorSelector: (R) -> Iterator<E>,
) : Sequence<E> {
    override fun iterator(): Iterator<E> = FlatIterator()

    inner class FlatIterator : Iterator<E> {
        private val outerIterator: Iterator<T> = source.iterator()
        private var innerIterator: Iterator<E>? = null

        // 0: not yet known, 1: next element is ready, 2: exhausted
        private var state: Int = 0

        // Inner iterators that are empty when selected are skipped, so innerIterator is only ever
        // assigned one with an element ready. On exhaustion the state becomes 2, and next throws
        // before touching innerIterator.
        private fun advance(): Boolean {
            val current = innerIterator
            if (current != null && current.hasNext()) {
                state = 1
                return true
            }
            while (outerIterator.hasNext()) {
                val newIterator = iteratorSelector(transformer(outerIterator.next()))
                if (newIterator.hasNext()) {
                    innerIterator = newIterator
                    state = 1
                    return true
                }
            }
            state = 2
            innerIterator = null
            return false
        }

        override fun hasNext(): Boolean {
            return when (state) {
                1 -> true
                2 -> false
                else -> advance()
            }
        }

        override fun next(): E {
            if (state == 2) IteratorErrors.noSuchElement()
            if (state == 0 && !advance()) IteratorErrors.noSuchElement()
            // Resetting to 0 makes the following hasNext or next re-check the current inner
            // iterator before pulling from the outer one.
            state = 0
            return innerIterator!!.next()
        }
    }
}
