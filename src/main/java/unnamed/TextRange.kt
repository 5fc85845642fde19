package unnamed

import androidx.compose.ui.util.packInts

/**
 * A range of text packed into a single Long: [start] in the high 32 bits, [end] in the low 32 bits.
 */
@kotlin.jvm.JvmInline
value class TextRange
/**
 * E.g. a packed value of 0x0000000500000002 gives start 5 and end 2, so the range is reversed, min
 * is 2, max is 5 and length is 3.
 */
public constructor(
    private val packedValue: Long,
) {
    /**
     * Start offset of the text range.
     */
    val start: Int get() = (packedValue shr 32).toInt()

    /**
     * End offset of the text range.
     */
    val end: Int get() = (packedValue and 0xFFFFFFFFL).toInt()

    /**
     * The smaller of [start] and [end].
     */
    val min: Int get() = kotlin.math.min(start, end)

    /**
     * The larger of [start] and [end].
     */
    val max: Int get() = kotlin.math.max(start, end)

    /**
     * Returns true if the range is reversed, i.e [start] is larger than [end].
     */
    val reversed: Boolean
        get() = start > end

    /**
     * Returns true if the range is empty, i.e. [start] == [end].
     */
    val collapsed: Boolean
        get() = start == end

    /**
     * Returns the length of the range.
     */
    val length: Int
        get() = max - min

    override fun toString(): String {
        return "TextRange($start, $end)"
    }

    companion object {
        /**
         * Packed value of an empty range with 0 start and 0 end.
         */
        val ZERO: Long = packInts(0, 0)
    }
}
