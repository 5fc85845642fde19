/*
 * The iterator keeps one item of lookahead. It stops at the first source item that is not an
 * AcceptedItem rather than skipping it. For example, the source [accepted a, plain b, accepted c]
 * yields only a.
 */
package unnamed

/** A sequence that returns items from the [source] sequence for as long as they are [AcceptedItem]s. */
class FilteredSequence<T>(val source: Sequence<T>) : Sequence<T> {
    override fun iterator(): Iterator<T> = object : Iterator<T> {
        val iterator = source.iterator()
        var advanceState = -1 // -1 for unknown, 0 for done, 1 for continue
        var value: T? = null

        // Each call consumes exactly one source item. A rejected item or an exhausted source sets
        // state 0, and nothing resets it, so iteration ends for good.
        fun advance() {
            if (iterator.hasNext()) {
                val item = iterator.next()
                if (item is AcceptedItem) {
                    value = item
                    advanceState = 1
                    return
                }
            }
            advanceState = 0
        }

        override fun hasNext(): Boolean {
            if (advanceState == -1) {
                advance()
            }
            return advanceState == 1
        }

        // next works without a prior hasNext because it advances itself when the state is unknown.
        override fun next(): T {
            if (advanceState == -1) {
                advance()
            }
            if (advanceState == 0) {
                throw NoSuchElementException()
            } else {
                val result = value
                value = null
                // Resetting to -1 makes the following call pull a fresh source item.
                advanceState = -1
                return result as T
            }
        }
    }
}
