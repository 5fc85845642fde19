/*
 * Wraps a Long that holds two Float bit patterns, width in the upper 32 bits and height in the
 * lower 32. Equality and hashing use that Long alone.
 */
package unnamed

class PackedDpSize(val packedValue: Long) {
    companion object {
        @JvmStatic
        fun unpackWidth(packedValue: Long): Float =
            Float.fromBits((packedValue shr 32).toInt())

        /**
         * Masking keeps only the lower 32 bits, so the width half never reaches the height.
         */
        @JvmStatic
        fun unpackHeight(packedValue: Long): Float =
            Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())
    }

    override fun equals(other: Any?): Boolean =
        other is PackedDpSize && packedValue == other.packedValue

    override fun hashCode(): Int = packedValue.hashCode()

    /**
     * Prints both halves as Dp values joined by " x ", except for the sentinel value checked
     * first.
     */
    override fun toString(): String {
        // 9205357640488583168L is the packed (NaN, NaN) value of an unspecified size
        if (packedValue == 9205357640488583168L) return "DpSize.Unspecified"
        return "${androidx.compose.ui.unit.Dp(unpackWidth(packedValue))} x ${androidx.compose.ui.unit.Dp(unpackHeight(packedValue))}"
    }
}
