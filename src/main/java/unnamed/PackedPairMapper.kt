@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.unit.IntSize

internal class PackedPairMapper(
    private val function: (Int) -> Int
) : Function1<IntSize, IntSize> {
    /**
     * Only the first value is mapped; the second is kept, masked to 32 bits so sign extension
     * cannot overwrite the upper half.
     */
    override fun invoke(pair: IntSize): IntSize {
        val packed = pair.packedValue
        // The first value sits in the upper 32 bits, the second in the lower 32 bits
        val first = (packed shr 32).toInt()
        val second = packed.toInt()
        return IntSize((function(first).toLong() shl 32) or (second.toLong() and 0xffffffffL))
    }
}
