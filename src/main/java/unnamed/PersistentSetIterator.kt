/*
 * Walks a persistent ordered set by following links: starting from nextKey, each element's map
 * entry holds the next key, and a counter checked against the map size decides when to stop.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.persistentOrderedSet.Links as PersistentEntry
import java.util.ConcurrentModificationException

class PersistentSetIterator<E>(
    var nextKey: Any?,
    val map: Map<E, PersistentEntry>
) : Iterator<E> {

    var index = 0

    override fun hasNext() = index < map.size

    override fun next(): E {
        return if (hasNext()) {
            // A lookup miss throws instead of returning a wrong element; past the end,
            // noNextElement is called instead.
            val current = nextKey
            index++
            @Suppress("UNCHECKED_CAST")
            val entry = map[current as E]
                ?: throw ConcurrentModificationException(
                    "Hash code of an element ($current) has changed after it was added to the persistent set."
                )
            // Advancing nextKey before returning means the following next() looks up the
            // successor.
            nextKey = entry.next
            current
        } else {
            IteratorErrors.noNextElement()
        }
    }
}
