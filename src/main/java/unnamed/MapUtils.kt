/*
 * Provides static helpers that copy a map into a list of pairs or into a new HashMap.
 */
package unnamed

open class MapUtils {
    companion object {
        /** Turns the map's entries into a list of key/value pairs. */
        @JvmStatic
        fun <K, V> toPairList(map: Map<out K, V>): List<Pair<K, V>> {
            val size = map.size
            val empty = emptyList<Pair<K, V>>()
            // An empty map returns an empty list and a one-entry map a single-element list; only
            // maps with two or more entries get an ArrayList sized to the map.
            if (size == 0) {
                return empty
            }
            val iterator = map.entries.iterator()
            if (!iterator.hasNext()) {
                return empty
            }
            val first = iterator.next()
            if (!iterator.hasNext()) {
                return listOf(Pair(first.key, first.value))
            }
            val list = ArrayList<Pair<K, V>>(map.size)
            list.add(Pair(first.key, first.value))
            // The loop body runs at least once, which the hasNext check above guarantees, and the
            // pairs keep the map's iteration order.
            do {
                val entry = iterator.next()
                list.add(Pair(entry.key, entry.value))
            } while (iterator.hasNext())
            return list
        }

        @JvmStatic
        fun <K, V> toHashMap(map: Map<out K, V>): HashMap<K, V> = HashMap(map)
    }
}
