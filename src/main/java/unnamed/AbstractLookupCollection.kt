/*
 * Iterable of values whose iteration comes from the element collection a subclass returns.
 * Emptiness is read from the backing map of a SafeArrayMap.
 */
package unnamed

import kotlin.jvm.internal.markers.KMappedMarker

abstract class AbstractLookupCollection<K, V> : Iterable<V>, KMappedMarker {

    val isEmpty: Boolean
        get() = (this as SafeArrayMap<K, V>).map.size() == 0

    override fun iterator(): Iterator<V> = elements().iterator()

    abstract fun elements(): ElementCollection<V>

    abstract class Slot<K : Any, V : Any, out T : V>(
            val index: Int
    )
}
