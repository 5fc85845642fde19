/*
 * Presents a map's keys as a mutable set that delegates size, lookup, clearing and removal to the
 * map, and rejects adding keys.
 */
package unnamed

internal class KeySetView<K, V>(private val map: CountedMap<K, V>) : AbstractMutableSet<K>() {
    override val size: Int
        get() = map.count()

    override fun add(element: K) = throw UnsupportedOperationException()

    override fun clear() = map.clear()

    override fun contains(element: K) = map.containsKey(element)

    override fun iterator(): MutableIterator<K> = KeyIterator(map, Array(8) { SegmentImpl<K, V>() })

    /**
     * Checks membership before removing, so the result tells whether a key was actually present
     * and removed.
     */
    override fun remove(element: K) = map.containsKey(element).also {
        if (it) map.remove(element)
    }
}
