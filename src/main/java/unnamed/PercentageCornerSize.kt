/*
 * A corner size given as a percentage of the shape's smaller side, checked on construction to lie
 * between 0 and 100.
 */
package unnamed

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

class PercentageCornerSize(@JvmField val percent: Float) : CornerSize {

    init {
        if (percent < 0f || percent > 100f) {
            Checks.throwIllegalArgument("The percent should be in the range of [0, 100]")
        }
    }

    override fun toPx(shapeSize: Size, density: Density): Float {
        val min = shapeSize.minDimension
        // For example, 25 percent on a 200 by 80 shape gives 0.25 × 80 = 20 pixels; density is not
        // used.
        return percent / 100f * min
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PercentageCornerSize) return false

        // Float compareTo treats NaN as equal to itself and 0.0 as different from -0.0, which
        // matches Float hashCode.
        return percent.compareTo(other.percent) == 0
    }

    override fun hashCode(): Int {
        return percent.hashCode()
    }

    override fun toString(): String {
        return "CornerSize(size = $percent%)"
    }
}
