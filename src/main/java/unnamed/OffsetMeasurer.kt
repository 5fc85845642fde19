/*
 * A single-method functional interface that maps a rectangle, an offset, a layout direction and a
 * containing block to a long result.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.IntRect

public fun interface OffsetMeasurer {
    fun measureOffset(
        layoutCoordinates: IntRect,
        offset: Long,
        layoutDirection: LayoutDirection,
        containingBlock: Long
    ): Long
}
