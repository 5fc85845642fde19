/*
 * Thread-safe lazy value. The first read runs the initializer under a lock on this object and
 * caches the result, and later reads skip the lock. The private UninitializedValue marker tells an
 * empty cache apart from a null result.
 */
package unnamed

import java.io.Serializable

class LazyValue<T>(initializer: Function0<T>) : Lazy<T>, Serializable {
    private var initializer: Function0<T>? = initializer
    @Volatile
    private var cachedValue: Any? = UninitializedValue

    private val lock = this

    /**
     * Serialization writes an already evaluated lazy, running the initializer first if needed.
     */
    private fun writeReplace(): Any = lazyOf(value)

    override val value: T
        get() {
            // Fast path: the volatile read shows a finished value without locking.
            var _v1 = cachedValue
            if (_v1 !== UninitializedValue) {
                @Suppress("UNCHECKED_CAST")
                return _v1 as T
            }

            return synchronized(lock) {
                // Checked again inside the lock in case another thread finished initializing
                // meanwhile.
                var _v2 = cachedValue
                if (_v2 !== UninitializedValue) {
                    @Suppress("UNCHECKED_CAST") (_v2 as T)
                } else {
                    val typedValue = initializer!!()
                    cachedValue = typedValue
                    // Dropping the initializer releases what it captured; the !! above is reached
                    // only while the cache is still empty.
                    initializer = null
                    typedValue
                }
            }
        }

    override fun isInitialized(): Boolean = cachedValue !== UninitializedValue

    /**
     * Reports the state without triggering initialization.
     */
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}

private object UninitializedValue
