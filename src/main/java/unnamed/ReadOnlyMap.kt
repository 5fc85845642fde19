/*
 * Supplies the read-only Map surface over a PersistentMap. Size, emptiness and the entry, key and
 * value views all come from that map's count and view classes. Every such member casts this to
 * PersistentMap, so a subclass that is not one throws ClassCastException.
 */
package unnamed

public abstract class ReadOnlyMap<K, V> : Map<K, V> {
    /**
     * Linear scan over every entry.
     */
    override fun containsValue(value: V): Boolean = entries.any { it.value == value }

    final override val entries: Set<Map.Entry<K, V>>
        get() = MapEntrySetBase(this as PersistentMap<K, V>)

    @Suppress("UNCHECKED_CAST")
    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Map<*, *>) return false
        // Sizes must match first. Then each entry of the other map must be found here, and a null
        // value counts only if the key is present, so {a=null} does not equal {b=null}.
        if ((this as PersistentMap<K, V>).count != other.size) return false
        val otherEntries: Iterable<Map.Entry<*, *>?> = other.entries
        return otherEntries.all { entry ->
            if (entry == null) return@all false
            val key = entry.key as K
            val value = entry.value
            val ourValue = get(key)
            value == ourValue && (ourValue != null || containsKey(key))
        }
    }

    final override fun hashCode(): Int = entries.hashCode()

    final override fun isEmpty(): Boolean = (this as PersistentMap<K, V>).count == 0

    final override val keys: Set<K>
        get() = MapKeys(this as PersistentMap<K, V>)

    final override val size: Int
        get() = (this as PersistentMap<K, V>).count

    final override fun toString(): String = entries.joinToString(", ", "{", "}") { "${it.key}=${it.value}" }

    final override val values: Collection<V>
        get() = MapValues(this as PersistentMap<K, V>)
}
