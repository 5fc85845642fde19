/*
 * Immutable map entry that equals any Map.Entry with an equal key and value, hashes nulls as 0,
 * and prints as key=value.
 */
package unnamed

internal open class ReadOnlyEntry<K, out V>(final override val key: K, override val value: V) : Map.Entry<K, V> {

    final override fun hashCode(): Int = (key?.hashCode() ?: 0) xor (value?.hashCode() ?: 0)

    final override fun equals(other: Any?): Boolean {
        val otherEntry = other as? Map.Entry<*, *> ?: return false
        return otherEntry.key == key && otherEntry.value == value
    }

    final override fun toString(): String = "$key=$value"
}
