/*
 * Zero-length arrays for sharing instead of allocating, plus binary search over the sorted prefix
 * of an int or long array.
 */
package unnamed

/** Shared empty arrays and the binary search used by the sparse and hash-based collections. */
object EmptyArrays {
    @JvmField
    val EMPTY_INTS = IntArray(0)

    @JvmField
    val EMPTY_LONGS = LongArray(0)

    @JvmField
    val EMPTY_OBJECTS = arrayOfNulls<Any?>(0)

    /** Index of [value] in the first [size] sorted entries, or the inverted insertion point. */
    fun binarySearch(array: IntArray, size: Int, value: Int): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            // Unsigned shift halves the sum correctly even when lo + hi exceeds Int.MAX_VALUE.
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            when {
                midVal < value -> lo = mid + 1
                midVal > value -> hi = mid - 1
                else -> return mid
            }
        }
        // A miss returns the bitwise inverse of the insertion point: searching 5 in [1, 3, 7] ends
        // with lo 2 and returns -3.
        return lo.inv()
    }

    fun binarySearch(array: LongArray, size: Int, value: Long): Int {
        var lo = 0
        var hi = size - 1
        while (lo <= hi) {
            val mid = (lo + hi) ushr 1
            val midVal = array[mid]
            when {
                midVal < value -> lo = mid + 1
                midVal > value -> hi = mid - 1
                else -> return mid
            }
        }
        return lo.inv()
    }
}
