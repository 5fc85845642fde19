/*
 * Exposes the keys of a stdlib MapBuilder as a mutable set view. Reads and iteration go straight
 * to the builder. Adding throws, because a key has no value to pair with. Removals first call
 * checkIsMutable, so a built, read-only map rejects them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import kotlin.collections.builders.MapBuilder as MapStorage

public class MapKeySet<E>(public val source: MapStorage<E, *>) : AbstractMutableSet<E>() {
    override val size: Int
        get() = source.size

    override fun contains(element: E): Boolean = element in source

    override fun add(element: E): Boolean = throw UnsupportedOperationException()

    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()

    override fun clear() = source.clear()

    override fun isEmpty(): Boolean = source.isEmpty()

    override fun iterator(): MutableIterator<E> = MapStorage.KeysItr(source)

    override fun remove(element: E): Boolean {
        source.checkIsMutable()
        return source.removeKey(element)
    }

    override fun removeAll(elements: Collection<E>): Boolean {
        source.checkIsMutable()
        // The inherited bulk removal iterates and removes through KeysItr once the mutability
        // check has passed.
        return super.removeAll(elements)
    }

    override fun retainAll(elements: Collection<E>): Boolean {
        source.checkIsMutable()
        return super.retainAll(elements)
    }
}
