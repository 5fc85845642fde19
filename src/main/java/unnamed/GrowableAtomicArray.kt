/*
 * Wraps an AtomicReferenceArray whose get returns null for indexes past its end. set grows it by
 * copying into a fresh array and then swapping the volatile reference.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceArray

class GrowableAtomicArray<T>(n: Int) {
    @Volatile
    private var array = AtomicReferenceArray<T?>(n)

    val size: Int get() = array.length()

    fun get(index: Int): T? {
        val array = this.array
        return if (index < array.length())
            array[index]
        else
            null
    }

    fun set(index: Int, value: T) {
        val array = this.array
        val size = array.length()
        if (index < size) {
            array[index] = value
        } else {
            // Grow to twice the current length, or just enough to hold index
            val newSize1 = index + 1
            val newSize2 = 2 * size
            // With size 4, index 5 grows the array to 8 and index 20 grows it to 21; a zero-length
            // array grows to index + 1.
            val newSize = if (newSize1 < newSize2) newSize2 else newSize1
            val newArray = AtomicReferenceArray<T?>(newSize)
            for (i in 0 until size) {
                newArray[i] = array[i]
            }
            newArray[index] = value
            this.array = newArray
        }
    }
}
