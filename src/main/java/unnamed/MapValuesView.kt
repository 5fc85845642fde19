package unnamed

/**
 * Live view of the map's values, so removals change the map. Adding is unsupported because a value
 * alone has no key.
 */
class MapValuesView<V>(val map: MapBuilder<*, V>) : SizedCollection<V>() {
    override val computeSize: Int
        get() = map.i

    override fun add(element: V) = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<V>) = throw UnsupportedOperationException()

    override fun clear() {
        map.clear()
    }

    override fun isEmpty() = map.isEmpty()

    override fun iterator(): Iterator<V> = MapBuilder.f(map)

    override fun remove(element: V): Boolean {
        map.d()
        val index = map.j(element)
        // A negative index means no match. Otherwise exactly one entry is removed.
        if (index < 0) return false
        map.m(index)
        return true
    }

    override fun removeAll(elements: Collection<V>): Boolean {
        map.d()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<V>): Boolean {
        map.d()
        return super.retainAll(elements)
    }

    override fun contains(element: V) = map.containsValue(element)
}
