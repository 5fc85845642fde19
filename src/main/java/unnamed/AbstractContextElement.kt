package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Base implementation of [CoroutineContext.Element] that holds its [key].
 */
abstract class AbstractContextElement(final override val key: CoroutineContext.Key<*>) : CoroutineContext.Element {
    /**
     * Folding a single element applies the operation once with this element.
     */
    final override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R = operation(initial, this)
}
