package unnamed

/**
 * Exposes Sequence as a Kotlin Iterable by delegating iterator().
 */
class ObjectIterable(val iterable: Sequence) : Iterable<Any> {
    override fun iterator(): Iterator<Any> = iterable.iterator()
}
