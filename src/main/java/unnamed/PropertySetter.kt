/*
 * Adds a setValue operator so that implementations can serve as read-write delegated properties.
 */
package unnamed

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

interface PropertySetter<T, V> : ReadOnlyProperty<T, V> {

    operator fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
