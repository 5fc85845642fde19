/*
 * A growable char buffer. setSize enlarges the backing array, and getArray returns a copy trimmed
 * to size.
 */
package unnamed

class CharArrayBuilder : IndexedBuffer<CharArray>() {

    lateinit var buffer: CharArray
    override var size: Int = 0

    override fun setSize(newSize: Int) {
        if (buffer.size < newSize) {
            // Doubles the array when that covers newSize, otherwise jumps straight to newSize.
            // From 10: newSize 15 gives 20, and newSize 25 gives 25.
            buffer = buffer.copyOf(if (newSize < buffer.size * 2) buffer.size * 2 else newSize)
        }
    }

    override fun getArray(): CharArray = buffer.copyOf(size)
}
