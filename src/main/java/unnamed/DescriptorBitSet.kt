/*
 * Tracks one bit per descriptor element, with the first 64 in lowWord and the rest in extra words.
 */
package unnamed

import kotlinx.serialization.descriptors.SerialDescriptor

class DescriptorBitSet(
    val descriptor: SerialDescriptor,
    val kindInfo: (SerialDescriptor, Int) -> Boolean,
) {
    var lowWord: Long

    val words: LongArray

    init {
        val size = descriptor.elementsCount
        // Bits past the element count start out set.
        if (size <= 64) {
            var bits = 0L
            // Long shifts use only the low six bits of the count, so shifting by 64 would leave
            // every bit set.
            if (size != 64) {
                bits = (-1L shl size)
            }
            lowWord = bits
            words = EMPTY_WORDS
        } else {
            lowWord = 0L
            var words2 = ((size - 1) ushr 6)
            val arr = LongArray(words2)
            if (size and 63 != 0) {
                // Shift counts wrap at 64, so for 70 elements this sets bits 6 to 63.
                arr[words2 - 1] = (-1L shl size)
            }
            words = arr
        }
    }

    companion object {
        @JvmField
        val EMPTY_WORDS = LongArray(0)
    }
}
