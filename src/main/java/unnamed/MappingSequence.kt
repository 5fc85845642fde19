package unnamed

/**
 * A sequence which returns the results of applying the given [transform] function to the values
 * of the given [source] sequence.
 */
class MappingSequence<T, R>(
    val source: Sequence<T>,
    val transform: (T) -> R
) : Sequence<R> {
    /**
     * Lazy: each iterator() opens a fresh source iterator and nothing is transformed up front.
     */
    override fun iterator(): Iterator<R> = MappingIterator(this)
}
