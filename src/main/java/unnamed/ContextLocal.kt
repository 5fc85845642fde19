package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds a separate value of type [T] for each thread.
 */
class ContextLocal<T> {
    /**
     * Per-thread values, starting out as [ValidSectionLinks.EMPTY].
     */
    val holder = AtomicReference<ContextMap>(ValidSectionLinks.EMPTY)
    val lock = Any()
    var value: T? = null

    /**
     * Gets the value stored for the current thread, or null when it has none.
     */
    fun get(): T? {
        val value1 = value
        val threadId = currentThreadId()
        // The default thread uses the plain field, without lock or map lookup.
        if (threadId == ContextSentinel.defaultThreadId) return value1
        // Reads use the current holder snapshot without taking the lock.
        val currentValue = holder.get()
        val index = currentValue.indexOf(threadId)
        if (index >= 0) {
            @Suppress("UNCHECKED_CAST")
            return currentValue.values[index] as T
        }
        // A thread that never called set gets null.
        return null
    }

    /**
     * Stores [value1] for the current thread.
     */
    fun set(value1: T?) {
        val threadId = currentThreadId()
        if (threadId == ContextSentinel.defaultThreadId) {
            value = value1
            return
        }
        // The lock serializes writers so concurrent new threads do not lose each other's map.
        synchronized(lock) {
            val currentValue = holder.get()
            val index = currentValue.indexOf(threadId)
            when {
                index >= 0 -> {
                    // A known thread's slot is overwritten in place; a new thread gets a new map
                    // published through holder.
                    currentValue.values[index] = value1
                }
                else -> {
                    val newValue = currentValue.withValue(threadId, value1)
                    holder.set(newValue)
                }
            }
        }
    }
}
