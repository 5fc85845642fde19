/*
 * Lazily yields the source items whose predicate result equals matchValue, so passing false keeps
 * the items that fail the predicate. Each iterator looks ahead by at most one item and holds it
 * between hasNext and next.
 */
package unnamed

class FilteringIterable<T>(
    private val source: Sequence<T>,
    private val matchValue: Boolean,
    private val predicate: Function1<T, Boolean>
) : Sequence<T> {

    private inner class FilteringIterator : Iterator<T> {
        /** Next item that passed the filter, held until [next] returns it. */
        private var langItem: T? = null

        /** Current state of this [Iterator]. */
        private var state = -1 // -1 = not evaluated, 0 = exhausted, 1 = langItem set

        /** Iterator from the base [Sequence]. */
        private val sourceIterator = source.iterator()

        /**
         * Pulls from the source until a match. For example, with matchValue true, an is-even
         * predicate and the source 1, 3, 4, it stops at 4 with state 1. Running out sets state 0.
         */
        private fun computeNext() {
            while (sourceIterator.hasNext()) {
                val item = sourceIterator.next()
                if (predicate.invoke(item) == matchValue) {
                    langItem = item
                    state = 1
                    return
                }
            }
            state = 0
        }

        override fun hasNext(): Boolean {
            if (state == -1) computeNext()
            return state == 1
        }

        override fun next(): T {
            if (state == -1) computeNext()
            if (state == 0) {
                IteratorErrors.noSuchElement()
                @Suppress("UNCHECKED_CAST")
                return null as T
            }
            @Suppress("UNCHECKED_CAST")
            val result = langItem as T
            langItem = null
            // Going back to -1 makes the next call fetch again, so next works without a prior call
            // to hasNext.
            state = -1
            return result
        }
    }

    /**
     * Each call builds a fresh iterator over a new source iterator, so the sequence can be
     * iterated as often as the source allows.
     */
    override fun iterator(): Iterator<T> = FilteringIterator()
}
