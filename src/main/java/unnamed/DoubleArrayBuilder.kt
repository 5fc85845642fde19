/*
 * Buffers doubles: position counts the filled slots and array copies just those.
 */
package unnamed

internal class DoubleArrayBuilder : IndexedBuffer<DoubleArray>() {
    lateinit var buffer: DoubleArray

    var position: Int = 0

    override val array: DoubleArray
        get() = buffer.copyOf(position)

    override val size: Int
        get() = position

    override fun setSize(value: Int) {
        if (buffer.size < value) {
            // Grows to at least double the capacity: 10 needing 15 gives 20, while needing 25
            // gives 25.
            buffer = buffer.copyOf((2 * buffer.size).coerceAtLeast(value))
        }
    }
}
