package unnamed

/**
 * Exposes ItemSequence as a Kotlin Iterable by delegating iterator().
 */
class ObjectIterable(val iterable: ItemSequence) : Iterable<Any> {
    override fun iterator(): Iterator<Any> = iterable.iterator()
}
