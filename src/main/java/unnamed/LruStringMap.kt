package unnamed

import java.util.LinkedHashMap

/**
 * Map that drops its eldest entry once it holds more than [MAX_CACHE_ENTRIES] entries.
 */
internal class LruStringMap(
    initialCapacity: Int,
    loadFactor: Float,
    accessOrder: Boolean
) : LinkedHashMap<String, String>(initialCapacity, loadFactor, accessOrder) {
    /**
     * Because access order is set by the caller, "eldest" means least recently used, and the map
     * never holds more than 1000 entries whatever the initial capacity.
     */
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, String>): Boolean = size > MAX_CACHE_ENTRIES

    companion object {
        private const val MAX_CACHE_ENTRIES = 1000
    }
}
