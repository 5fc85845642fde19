/*
 * A mutable entry-set view over a MapBuilder. Size, emptiness, clear, containment and iteration
 * all go to the backing builder, so changes made through the view show in the map. Adding entries
 * always throws. removeAll and retainAll first have the builder check that it is still mutable,
 * then use the base set's iterator-driven removal.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.AbstractMutableSet as MutableSetBase
import kotlin.collections.builders.MapBuilder as HashMapBuilder

internal class EntrySetView<K, V>(backing: HashMapBuilder<K, V>) : MutableSetBase<MutableMap.MutableEntry<K, V>>() {

    @JvmField
    val backing: HashMapBuilder<K, V>

    override val size: Int
        get() = backing.size

    init {
        this.backing = backing
    }

    override fun clear() {
        backing.clear()
    }

    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean {
        // Adding is refused here; entries only enter through the backing map.
        throw UnsupportedOperationException()
    }

    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        return backing.containsAllEntries(elements)
    }

    override fun isEmpty(): Boolean {
        return backing.isEmpty()
    }

    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        // Iteration walks the builder's own entry storage instead of a copy.
        return HashMapBuilder.EntriesItr(backing)
    }

    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        throw UnsupportedOperationException()
    }

    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        // The check runs first, so a built, read-only map fails before any entry is visited.
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
