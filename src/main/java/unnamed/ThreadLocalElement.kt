/*
 * A coroutine context element that swaps its value into a ThreadLocal and later puts the old value
 * back, keyed by that ThreadLocal.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.CoroutineContext

class ThreadLocalElement<T>(val value: T, val threadLocal: ThreadLocal<T>) : TargetHolder<T> {
    override val key = ThreadLocalKey(threadLocal)

    override fun <R> fold(operation: Function2<R, CoroutineContext.Element, R>, initial: R): R = operation(initial, this)

    /**
     * Installs value on the current thread and returns the previous one, which setTarget later
     * writes back.
     */
    override fun getTarget(): Any? {
        val previous = threadLocal.get()
        threadLocal.set(value)
        return previous
    }

    /**
     * As a single element, removing its own key leaves an empty context, and removing any other
     * key leaves it unchanged.
     */
    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = if (this.key == key) EmptyCoroutineContext.INSTANCE else this

    override fun plus(context: CoroutineContext): CoroutineContext = CoroutineContext.Element.defaults.plus(this, context)

    @Suppress("UNCHECKED_CAST")
    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = if (this.key == key) this as E else null

    override fun setTarget(o: Any?) = threadLocal.set(@Suppress("UNCHECKED_CAST") (o as T))

    override fun toString(): String = "ThreadLocal(value=$value, threadLocal = $threadLocal)"

}
