/*
 * Delegate for a non-null property that is assigned after construction; reading before any
 * assignment throws IllegalStateException naming the property.
 */
package unnamed

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class NotNullProperty<T : Any> : ReadWriteProperty<Any?, T> {
    private var value: T? = null

    /**
     * Since setValue only accepts non-null T, every read after the first set returns a value.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return value ?: throw IllegalStateException("Property ${property.name} should be initialized before get.")
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        this.value = value
    }

    override fun toString(): String =
        if (value != null) "NotNullProperty(value=$value)" else "NotNullProperty(value not initialized yet)"
}
