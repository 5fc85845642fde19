/*
 * Defines a list interface whose nested SubList exposes a window of another IndexedList without
 * copying it, shifting every index by a fixed offset into the source.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

interface IndexedList<out E> : List<E>, kotlin.collections.Collection<E> {
    /**
     * Read-only view of the range [offset] until `toIndex` of [source].
     */
     class SubList<E>(
        private val source: IndexedList<E>,
        private val offset: Int,
        toIndex: Int
    ) : AbstractList<E>(), IndexedList<E> {

        override val size: Int

        init {
            AbstractList.checkRangeIndexes(offset, toIndex, source.size)
            // Size is fixed when the view is built; the range is checked against the source size
            // at that point only.
            size = toIndex - offset
        }

        override fun get(index: Int): E {
            AbstractList.checkElementIndex(index, size)
            return source[offset + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            AbstractList.checkRangeIndexes(fromIndex, toIndex, size)
            // A nested view points straight at the original source with offsets added, so lookups
            // do not chain. For example, offset 2 with subList(1, 3) gives offset 3 and size 2.
            return SubList(source, offset + fromIndex, offset + toIndex)
        }
    }
}
