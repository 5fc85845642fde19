/*
 * Exposes an IntArray as a read-only Collection<UInt> by reinterpreting each element's bits, so -1
 * is read as 4294967295u and lookups convert back the same way.
 */
package unnamed

import java.util.Arrays

@JvmInline
value class UIntArrayCollection(val storage: IntArray) : Collection<UInt> {
    override val size: Int
        get() = storage.size

    override fun isEmpty(): Boolean = storage.isEmpty()

    override fun contains(element: UInt): Boolean {
        return storage.contains(element.toInt())
    }

    override fun containsAll(elements: Collection<UInt>): Boolean {
        // Any element that is not a UInt makes the result false.
        return (elements as Collection<*>).all { it is UInt && contains(it) }
    }

    override fun iterator(): Iterator<UInt> {
        return UIntArrayIterator(storage)
    }

    override fun toString(): String = "UIntArray(storage=" + Arrays.toString(storage) + ")"

    class UIntArrayIterator(val storage: IntArray) : Iterator<UInt> {
        var index = 0

        override fun next(): UInt {
            if (index < storage.size) {
                return storage[index++].toUInt()
            }

            // The exception message is the index past the end.
            throw NoSuchElementException(index.toString())
        }

        override fun hasNext(): Boolean = index < storage.size

    }

}
