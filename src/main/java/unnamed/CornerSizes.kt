/*
 * Supplies one shared CornerSize that resolves to zero pixels for every shape size and density.
 */
package unnamed

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density

object CornerSizes {

    @JvmField
    val zeroCornerSize: CornerSize = object : CornerSize {

        override fun toPx(shapeSize: Size, density: Density): Float {
            return 0f
        }

        override fun toString(): String {
            return "ZeroCornerSize"
        }
    }
}
