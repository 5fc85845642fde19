/*
 * Holds a border's width and brush. equals compares the widths wrapped as Dp, and toString prints
 * the width as Dp.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp

class BorderStroke(val width: Float, val brush: Brush) {

    override operator fun equals(other: Any?): Boolean {
        return this === other
                || other is BorderStroke && Dp(width) == Dp(other.width) && brush == other.brush;
    }

    /**
     * Combines the hashes of the same two fields that equals compares, using multiplier 31.
     */
    override fun hashCode(): Int = width.hashCode() * 31 + brush.hashCode();

    override fun toString(): String = "BorderStroke(width=" + Dp(width) + ", brush=" + brush + ")";
}
