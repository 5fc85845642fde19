/*
 * Exposes a MapBuilder's values as a collection view. Size, contents, iteration, clearing and
 * removal all go to the backing map, while add and addAll throw UnsupportedOperationException.
 * Each remove method calls checkIsMutable on the map before it changes anything.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import kotlin.collections.builders.MapBuilder

class MapValuesView<V>(val map: MapBuilder<*, V>) : SizedCollection<V>() {
    override fun computeSize(): Int = map.size

    override fun add(element: V) = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<V>) = throw UnsupportedOperationException()

    override fun clear() {
        map.clear()
    }

    override fun isEmpty() = map.isEmpty()

    override fun iterator(): MutableIterator<V> = map.valuesIterator()

    override fun remove(element: V): Boolean {
        map.checkIsMutable()
        // Only the single entry findValue reports is removed; a negative index means no entry
        // holds the value, so the result is false.
        val index = map.findValue(element)
        if (index < 0) return false
        map.removeEntryAt(index)
        return true
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        map.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        map.checkIsMutable()
        return super.retainAll(elements)
    }

    override fun contains(element: V) = map.containsValue(element)
}
