/*
 * Keeps contiguous segments laid end to end, each holding its start index and length, so segmentAt
 * can map an overall index to its segment. addSegment appends segments and grows size. Lookups
 * check the last hit first and otherwise binary-search the segments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.collection.MutableVector

class SegmentedList<T> {
    var size: Int = 0
    val segments: MutableVector<PageWindow<T>> = MutableVector(arrayOfNulls(16))
    var lastSegment: PageWindow<T>? = null

    fun addSegment(size: Int, keys: TypedKeyHolder) {
        if (size < 0) {
            PreconditionChecker2.throwIllegalArgument("size should be >=0")
        }
        // Zero-sized segments are skipped, so every stored segment covers at least one index.
        if (size == 0) {
        } else {
            // Example: after adding sizes 3 and 5, the segments start at 0 and 3 and size is 8.
            val pageWindow =
                PageWindow(startIndex = this.size, size = size, keys = keys)
            this.size += size
            segments.add(pageWindow)
        }
    }

    fun segmentAt(index: Int): PageWindow<T> {
        if (index < 0 || index >= size) {
            PreconditionChecker2.throwIndexOutOfBounds("Index $index, size $size")
        }

        lastSegment?.let {
            val startIndex = it.startIndex
            if (index in startIndex until startIndex + it.size) return it
        }
        val segment = segments[SetUtils.binarySearch(index, segments)]
        lastSegment = segment
        return segment
    }
}
