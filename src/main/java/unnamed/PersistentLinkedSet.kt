package unnamed

/**
 * A persistent set that keeps insertion order by linking each element to its neighbours.
 *
 * The links are stored as the values of a [HashTrieMap] keyed by the elements.
 *
 * [iterator] walks the links starting from [first].
 *
 * [addEntryFrom] unlinks an element and updates the links of its neighbours.
 */
class PersistentLinkedSet<E>(
    @JvmField val first: Any?,
    @JvmField val last: Any?,
    @JvmField val map: HashTrieMap<E, SetLinks>,
) : AbstractPersistentSet<E>(), FluentSet<E> {
    override val size: Int
        get() = map.size

    @Suppress("UNCHECKED_CAST")
    override fun add(element: E): PersistentLinkedSet<E> {
        // A duplicate returns this unchanged and keeps its original position.
        if (map.containsKey(element)) return this
        return if (isEmpty()) {
            val newMap = map.put(element, SetLinks())
            PersistentLinkedSet(element, element, newMap)
        } else {
            // The old last element's next link points to the new element, which becomes last with
            // no next.
            val newMap = map[last as E]?.let { lastLinks ->
                map
                    .put(last as E, SetLinks(lastLinks.previous, element))
                    .put(element, SetLinks(last, Marker.NullKey))
            } ?: throw java.lang.NullPointerException()
            PersistentLinkedSet(first, element, newMap)
        }
    }

    override fun contains(element: E): Boolean = map.containsKey(element)

    override fun iterator(): Iterator<E> = PersistentSetIterator(first, map)

    @Suppress("UNCHECKED_CAST")
    override fun addEntryFrom(entry: StateRecords.Entry?): PersistentLinkedSet<E> {
        var m = map
        val value = m[entry as E]
        value ?: return this
        val p = value.previous
        val n = value.next

        val root = m.node
        // The entry is taken out of the trie root directly, and the size is lowered by one by
        // hand.
        val newRoot = root.remove(entry.hashCode(), 0, entry as E)
        if (root !== newRoot) {
            m = if (newRoot == null) {
                HashTrieMap.EMPTY
            } else {
                HashTrieMap(newRoot, m.size - 1)
            }
        }

        // Neighbours are relinked around the removed entry; NullKey marks a missing neighbour at
        // either end.
        if (p !== Marker.NullKey) {
            m = m.put(p as E, SetLinks(m[p as E]!!.previous, n))
        }

        if (n !== Marker.NullKey) {
            m = m.put(n as E, SetLinks(p, m[n as E]!!.next))
        }

        // Example: removing b from a,b,c links a to c. Removing the first element makes its next
        // the new first.
        val newFirst: Any? = if (p !== Marker.NullKey) first else n
        val newLast: Any? = if (n !== Marker.NullKey) last else p
        return PersistentLinkedSet(newFirst, newLast, m)
    }

    companion object {
        /**
         * Both ends are NullKey when the set is empty.
         */
        @JvmField
        val EMPTY = PersistentLinkedSet<Any?>(Marker.NullKey, Marker.NullKey, HashTrieMap.EMPTY)
    }
}
