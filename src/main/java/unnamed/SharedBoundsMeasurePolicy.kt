/*
 * Lays out all children at one origin and sizes the box from them. measure first takes placeables
 * via valueAt for the children whose item reports visibility true, then for the rest, so each
 * child gets exactly one placeable. When isMirrored, the box takes the size of the last visible
 * child. Otherwise it takes the largest width and the largest height across all children and
 * stores that size in layoutState.lastSize. The intrinsic sizes likewise report the largest value
 * among the children.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable

class SharedBoundsMeasurePolicy(val layoutState: TransitionState<*>) : MeasurePolicy {
    override fun MeasureScope2.measure(
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        val placeables = arrayOfNulls<Placeable>(measurables.size)

        // Measure the visible children first; the last one's size is kept, packed as width and height.
        var size = 0L
        for (i in measurables.indices) {
            val measurable = measurables[i]
            // Any item that is not a MutableBooleanState, or whose visibility is null or false,
            // counts as hidden here.
            val isVisible = (measurable.getItem() as? TransitionState.MutableBooleanState)?.visibility?.value == true
            if (isVisible) {
                val placeable = measurable.valueAt(constraints)
                // Width goes in the high 32 bits and height in the low 32 bits, so 100x40 packs to
                // (100 shl 32) or 40. With no visible child this stays 0, giving a 0x0 box when
                // mirrored.
                size = (placeable.width.toLong() shl 32) or (placeable.height.toLong() and 0xffffffffL)
                placeables[i] = placeable
            }
        }
        for (i in measurables.indices) {
            val currentItem = measurables[i]
            // Only the slots left empty by the first pass are filled, so no child is handled
            // twice.
            if (placeables[i] == null) {
                placeables[i] = currentItem.valueAt(constraints)
            }
        }
        // Width and height are maxed independently, so children of 80x20 and 50x60 give a box of
        // 80x60.
        val width = if (isMirrored) (size shr 32).toInt() else placeables.maxByOrNull { it?.width ?: 0 }?.width ?: 0
        val height = if (isMirrored) (size and 0xffffffffL).toInt() else placeables.maxByOrNull { it?.height ?: 0 }?.height ?: 0

        // lastSize is written only in the non-mirrored case, which keeps the mirrored pass from
        // overwriting it.
        if (!(isMirrored)) {
            layoutState.lastSize.value = IntSize((width.toLong() shl 32) or (height.toLong() and 0xffffffffL))
        }

        // Place children.
        return layout(width, height, emptyMap()) {
            // Every child is aligned to the top start, always left to right.
            for (i in placeables.indices) {
                val placeable = placeables[i]
                if (placeable != null) {
                    val direction = LayoutDirection.Ltr
                    val centerX = (width - placeable.width) / 2.0f
                    val centerY = (height - placeable.height) / 2.0f
                    val horizontalBias = if (direction == LayoutDirection.Ltr) -1.0f else -1.0f * -1.0f
                    // The bias is -1, so x = round(0 * centerX) = 0 whatever the sizes. For
                    // example, a width of 100 and a child of 60 give centerX 20 but x 0.
                    val x = Math.round((horizontalBias + 1.0f) * centerX)
                    // The factor is zero, so y is always 0.
                    val y = Math.round((1.0f + -1.0f) * centerY)
                    placeable.place(x, y)
                }
            }
        }
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurables: List<SpanProvider>,
        height: Int
    ): Int {
        // Each intrinsic is the maximum over the children, and an empty list reports 0.
        return measurables.maxOfOrNull { it.maxIntrinsicWidth(height) } ?: 0
    }

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurables: List<SpanProvider>,
        height: Int
    ): Int {
        return measurables.maxOfOrNull { it.minIntrinsicWidth(height) } ?: 0
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurables: List<SpanProvider>,
        width: Int
    ): Int {
        return measurables.maxOfOrNull { it.maxIntrinsicHeight(width) } ?: 0
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurables: List<SpanProvider>,
        width: Int
    ): Int {
        return measurables.maxOfOrNull { it.minIntrinsicHeight(width) } ?: 0
    }
}
