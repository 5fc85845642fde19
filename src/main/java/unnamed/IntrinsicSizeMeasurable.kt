/*
 * Wraps an IntrinsicMeasurable so that measuring it returns a fixed size taken from its intrinsic
 * measurements rather than a real measurement. The four intrinsic queries and parentData pass
 * straight through to the wrapped measurable. measure picks the axis from dimension and the min or
 * max query from minMax. The chosen axis gets that intrinsic value, and the other axis gets the
 * constraint's max, or a fixed 32767 when that side is unbounded.
 */
package unnamed

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.Placeable

class IntrinsicSizeMeasurable(
    val measurable: IntrinsicMeasurable,
    val minMax: IntrinsicSize,
    val dimension: IntrinsicDimension
) : Measurable {
    override fun minIntrinsicHeight(width: Int) =
        measurable.minIntrinsicHeight(width)

    override fun minIntrinsicWidth(height: Int) =
        measurable.minIntrinsicWidth(height)

    override fun maxIntrinsicWidth(height: Int) =
        measurable.maxIntrinsicWidth(height)

    override fun maxIntrinsicHeight(width: Int) =
        measurable.maxIntrinsicHeight(width)

    override val parentData: Any?
        get() = measurable.parentData

    override fun measure(
        span: Constraints
    ): Placeable {
        if (dimension == IntrinsicDimension.Width) {
            val w = if (minMax == IntrinsicSize.Max) {
                // The intrinsic width is asked for at the constraint's max height. For example,
                // with Max and a bounded max height of 200, the result is maxIntrinsicWidth(200)
                // wide and 200 tall.
                measurable.maxIntrinsicWidth(span.maxHeight)
            } else {
                measurable.minIntrinsicWidth(span.maxHeight)
            }
            return FixedSizeEntry(
                w,
                if (span.hasBoundedHeight) span.maxHeight else 32767
            )
        }
        // This is reached for any dimension other than Width, and mirrors the width branch with
        // the axes swapped.
        val h = if (minMax == IntrinsicSize.Max) {
            measurable.maxIntrinsicHeight(span.maxWidth)
        } else {
            measurable.minIntrinsicHeight(span.maxWidth)
        }
        return FixedSizeEntry(
            if (span.hasBoundedWidth) span.maxWidth else 32767, h
        )
    }
}
