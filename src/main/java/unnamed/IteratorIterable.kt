/*
 * Sequence that returns the same iterator on every call, so its items drain once.
 */
package unnamed

class IteratorIterable(val source: Iterator<Any>) : Sequence<Any> {
    override fun iterator(): Iterator<Any> = source
}
