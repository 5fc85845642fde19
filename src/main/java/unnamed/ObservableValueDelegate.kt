/*
 * The flag, not the value, records initialization, so the initializer runs at most once even when
 * it returns null.
 */
package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A settable property whose first value comes from [initializer], asked for on the first read. */
class ObservableValueDelegate<T>(private val initializer: () -> Any?) : ReadWriteProperty<Any?, T> {
    private var initialized = false
    private var value: T? = null

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        if (!initialized) {
            value = initializer() as T
            initialized = true
        }
        return value as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
        // A set before any read marks the value initialized, so the initializer then never runs.
        initialized = true
    }
}
