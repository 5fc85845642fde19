/*
 * The first getValue runs the initializer once and then drops it; a setValue before that drops it
 * unused. A null initializer makes reads return null through the unchecked cast until a value is
 * set.
 */
package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A read-write property whose value is created on first read unless it was set before.
 */
class LazyDelegate<T>(private var initializer: (() -> T)?) : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        initializer?.let {
            value = it()
            initializer = null
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        initializer = null
    }
}
