/*
 * Coroutine context element that reads a float; its companion Key lets a context hold one.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface FloatKeyed: CoroutineContext.Element {
    override val key: CoroutineContext.Key<*>
        get() = FloatKeyed

    public fun readFloat(): Float

    public companion object Key : CoroutineContext.Key<FloatKeyed>
}
