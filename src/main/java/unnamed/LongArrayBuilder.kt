/*
 * A growable long buffer: values holds the capacity and count the used length. getArray copies out
 * only the first count entries.
 */
package unnamed

import java.util.Arrays

class LongArrayBuilder : IndexedBuffer<LongArray>() {
    lateinit var values: LongArray
    var count: Int = 0

    override fun getArray(): LongArray {
        return Arrays.copyOf(values, count)
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        val current = values
        if (current.size < requiredCapacity) {
            val doubled = current.size * 2
            // Grows to the larger of double the size and the required size. For example, size 4
            // needing 5 grows to 8, and needing 20 grows to 20.
            values = Arrays.copyOf(current, if (requiredCapacity < doubled) doubled else requiredCapacity)
        }
    }

    override fun size(): Int {
        return count
    }
}
