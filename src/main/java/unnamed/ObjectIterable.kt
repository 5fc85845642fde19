package unnamed

/**
 * Exposes Sequence as a Kotlin Iterable by delegating iterator().
 */
class ObjectIterable(val iterable: Sequence<Any>) : Iterable<Any> {
    override fun iterator(): Iterator<Any> = iterable.iterator()
}
