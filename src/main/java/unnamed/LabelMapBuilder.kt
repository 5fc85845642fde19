/*
 * A repeated key keeps its first position but takes the newest value; build returns a separate
 * copy.
 */
package unnamed

/** Collects labels in insertion order and hands them out as a read-only map. */
class LabelMapBuilder<K, V> {
    private val labels = LinkedHashMap<K, V>()

    fun put(key: K, value: V): LabelMapBuilder<K, V> = apply { labels[key] = value }

    fun build(): Map<K, V> = LinkedHashMap(labels)
}
