/*
 * Places content of a packed size inside a packed space, always at the top. Horizontally, a bias
 * of -1 puts it at the left edge, 0 centers it and 1 puts it at the right edge, whatever the
 * layout direction.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

class BiasAbsoluteAlignment(val horizontalBias: Float) : Alignment {
    override fun align(size: IntSize, space: IntSize, layoutDirection: LayoutDirection): IntOffset {
        val p0 = size.packedValue
        val p1 = space.packedValue
        // Width is in the high 32 bits and height in the low 32 bits of each packed value.
        val lhsWidth = (p0 shr 32).toInt()
        val rhsWidth = (p1 shr 32).toInt()

        val leftOverWidth = rhsWidth - lhsWidth
        val halfLeftOverWidth = leftOverWidth / 2f

        val fractionX = (1f + horizontalBias)
        // Example: space width 100 and size width 40 leave 60, so half is 30. Bias 0 gives x =
        // round(30 * 1) = 30, and bias 1 gives 60.
        val x = Math.round(halfLeftOverWidth * fractionX)

        val lhsHeight = (p0 and 4_294_967_295L).toInt()
        val rhsHeight = (p1 and 4_294_967_295L).toInt()
        // Corresponding y calculation; the vertical bias is fixed at -1.
        val leftOverHeight = rhsHeight - lhsHeight
        val halfLeftOverHeight = leftOverHeight / 2f

        val fractionY = 0f
        val y = Math.round(fractionY * halfLeftOverHeight)

        return IntOffset((x.toLong() shl 32) or (y.toLong() and 4_294_967_295L))
    }

    override fun equals(other: Any?): Boolean = if (this === other) {
        true
    } else if (other !is BiasAbsoluteAlignment) {
        false
    } else {
        // Equality rests only on horizontalBias. Float compareTo, unlike ==, treats two NaN biases
        // as equal and 0.0 and -0.0 as different.
        horizontalBias.compareTo(other.horizontalBias) == 0 && (-1.0f).compareTo(-1.0f) == 0
    }

    override fun hashCode(): Int {
        var result = horizontalBias.hashCode()
        result = 31 * result + (-1.0f).hashCode()
        return result
    }

    override fun toString(): String = "BiasAbsoluteAlignment(horizontalBias=$horizontalBias, verticalBias=-1.0)"
}
