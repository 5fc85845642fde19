/*
 * Measures every child with the same constraints, sizes itself to the widest and the tallest of
 * them, and places all of them at the top-left corner. It records that size, packed into one Long,
 * in the shared MeasureState. Each intrinsic size is the largest value the children report, or 0
 * when there are none.
 */
package unnamed

import java.util.ArrayList
import kotlin.math.max
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

class MaxSizePolicy(val state: MeasureState) : MeasurePolicy {
    /**
     * The first lookahead pass sets this and nothing resets it, so after that only lookahead
     * passes update the stored size.
     */
    var sizeSet = false

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult {
        val placeables = ArrayList<Placeable>(measurables.size)
        var width = 0
        var height = 0

        for (measurable in measurables) {
            val placeable = measurable.measure(constraints)
            width = max(width, placeable.width)
            height = max(height, placeable.height)
            placeables += placeable
        }

        // once a lookahead pass has stored the size, regular passes leave it alone
        if (isLookingAhead) {
            sizeSet = true
            // Width sits in the upper 32 bits and height in the lower, so 300 by 120 packs to (300
            // shl 32) or 120.
            state.state.value = PackedSize((width.toLong() shl 32) or (height.toLong() and 0xffffffffL))
        } else if (!sizeSet) {
            state.state.value = PackedSize((width.toLong() shl 32) or (height.toLong() and 0xffffffffL))
        }

        return layout(width, height, emptyMap(), PlaceChildrenBlock(placeables))
    }

    override fun MeasureScope2.minIntrinsicWidth(measurables: List<SpanProvider>, height: Int) = measurables.maxOfOrNull { it.getItemSpan(height) } ?: 0
    override fun MeasureScope2.minIntrinsicHeight(measurables: List<SpanProvider>, width: Int) = measurables.maxOfOrNull { it.getSpanCount(width) } ?: 0
    override fun MeasureScope2.maxIntrinsicHeight(measurables: List<SpanProvider>, width: Int) = measurables.maxOfOrNull { it.getSpanStart(width) } ?: 0
    override fun MeasureScope2.maxIntrinsicWidth(measurables: List<SpanProvider>, height: Int) = measurables.maxOfOrNull { it.getSpanEnd(height) } ?: 0
}
