/*
 * Map base whose entries, keys, size and values come from views over this map cast to BackingMap,
 * so subclasses must also implement BackingMap.
 */
package unnamed

import java.util.AbstractMap

abstract class ViewBackedMap<K, V> : AbstractMap<K, V>(), MapSource {
    final override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = EntrySetView(this as BackingMap<K, V>)

    final override val keys: MutableSet<K>
        get() = KeySetView(this as BackingMap<K, V>)

    final override val size: Int
        get() = (this as BackingMap<*, *>).entryCount

    final override val values: MutableCollection<V>
        get() = ValuesView(this as BackingMap<K, V>)
}
