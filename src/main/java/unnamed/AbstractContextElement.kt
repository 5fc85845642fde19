package unnamed

/**
 * Base implementation of [Continuation3.Element] that holds its [key].
 */
abstract class AbstractContextElement(final override val key: Continuation3.Key<*>) : Continuation3.Element {
    /**
     * Folding a single element applies the operation once with this element.
     */
    final override fun <R> fold(initial: R, operation: (R, Continuation3.Element) -> R): R = operation(initial, this)
}
