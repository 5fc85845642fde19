/*
 * Placeable that reports a fixed measured size and does nothing when placed. It returns
 * Int.MIN_VALUE for every alignment line, which Compose reads as the line being unspecified.
 */
package unnamed

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

class FixedSizeEntry(width: Int, height: Int) : Placeable() {

    init {
        // width in the high 32 bits, height in the low 32 bits
        measuredSize = IntSize(width, height)
    }

    override fun get(alignment: AlignmentLine): Int {
        return Int.MIN_VALUE
    }

    override fun placeAt(
        position: IntOffset,
        zIndex: Float,
        placementBlock: Function1<GraphicsLayerScope, Unit>?
    ) {
    }
}
