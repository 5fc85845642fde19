/*
 * Growable int buffer whose array property returns a copy trimmed to size, wrapped in
 * UIntArrayCollection.
 */
package unnamed

class IntArrayBuilder : IndexedBuffer() {
    lateinit var values: IntArray
    override var size = 0
        private set
    override val array: Any
        get() = UIntArrayCollection(values.copyOf(size))

    /**
     * Only grows, to double the capacity or to i if that is larger: capacity 4 with i=10 gives 10.
     */
    override fun setSize(i: Int) {
        if (values.size < i) {
            val newSize = values.size * 2
            values = values.copyOf(if (i < newSize) newSize else i)
        }
    }
}
