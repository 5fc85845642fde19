/*
 * A lazy sequence that splits input into ranges between the matches matchFinder reports as a start
 * index and length from a search index, or as null when none remain. Each iterator keeps a state:
 * -1 when the next range is not yet computed, 1 when one is ready, and 0 when finished. After a
 * match of length n at i, the next range starts at i+n. When there is no further match, or limit
 * is positive and limit-1 ranges have already been produced, the rest of the input forms the final
 * range.
 */
package unnamed

internal class SplittingIterable(
    private val input: CharSequence,
    private val limit: Int,
    private val matchFinder: (CharSequence, Int) -> Pair<Int, Int>?,
) : Sequence<PageRange> {

    override fun iterator(): Iterator<PageRange> = object : Iterator<PageRange> {
        private var state = -1
        private var start = RangeUtils.coerceIn(0, 0, input.length)
        private var searchIndex = start
        private var nextItem: PageRange? = null
        private var matchCount = 0

        private fun computeNext() {
            if (searchIndex < 0) {
                state = 0
                nextItem = null
                return
            }
            // matchCount only grows when limit is positive, so with limit 2 the second call
            // already produces the tail range. searchIndex passes input.length only after an empty
            // match at the very end.
            if (limit > 0 && ++matchCount >= limit || searchIndex > input.length) {
                nextItem = PageRange(start, input.lastIndex, 1)
                searchIndex = -1
            } else {
                val typedPair = matchFinder(input, searchIndex)
                if (typedPair == null) {
                    nextItem = PageRange(start, input.lastIndex, 1)
                    searchIndex = -1
                } else {
                    // For example, with "a,b" and a comma at 1 of length 1, this range runs from 0
                    // until 1, and both start and the search index move to 2.
                    val index = typedPair.first
                    val num2 = typedPair.second
                    nextItem = RangeUtils.until(start, index)
                    start = index + num2
                    // An empty match moves the search one further on, since searching again from
                    // the same index could return the same empty match forever.
                    searchIndex = start + if (num2 == 0) 1 else 0
                }
            }
            state = 1
        }

        override fun hasNext(): Boolean {
            if (this.state == -1) computeNext()
            return state == 1
        }

        // Once state is 0, calling next() breaks the Iterator contract and throws
        // NoSuchElementException.
        override fun next(): PageRange {
            if (this.state == -1) computeNext()
            if (state != 0) {
                val item = this.nextItem!!
                nextItem = null
                state = -1
                return item
            }
            throw NoSuchElementException()
        }
    }
}
