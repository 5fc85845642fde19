/*
 * Implements Lazy with a stored value that stays at the CursorUtils.instance marker until first
 * read; the initializer then runs once, its result is kept and the initializer is dropped.
 * Serialization writes a LazyValueSnapshot of the value, which forces it, and direct
 * deserialization is refused.
 */
package unnamed

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable

internal class LazyValue4<T>: Serializable, Lazy<T> {
    private fun writeReplace(): Any = LazyValueSnapshot(value)
    private fun readObject(stream: ObjectInputStream): Unit =
        throw InvalidObjectException("Deserialization is supported via proxy only")

    var initializer: Function0<T>? = null
    var storedValue: Any? = null

    override val value: T
        get() {
            if (storedValue == CursorUtils.instance) {
                val init = initializer!!
                storedValue = init()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return storedValue as T
        }

    override fun isInitialized(): Boolean = storedValue != CursorUtils.instance

    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."
}
