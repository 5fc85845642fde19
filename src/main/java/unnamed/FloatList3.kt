/*
 * Keeps floats in a growable backing array and reports the logical size separately.
 */
package unnamed

internal class FloatList : IndexedBuffer<FloatArray>() {
    lateinit var data: FloatArray

    override var size: Int = 0
        private set

    override val array: FloatArray
        get() = data.copyOf(size)

    override fun setSize(newSize: Int) {
        if (data.size < newSize) {
            // Capacity doubles, or jumps straight to newSize when doubling is not enough: capacity
            // 4 with request 5 gives 8, with request 10 gives 10.
            var size = data.size * 2
            if (newSize >= size) size = newSize
            data = data.copyOf(size)
        }
    }
}
