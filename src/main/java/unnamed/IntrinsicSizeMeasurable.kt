package unnamed

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.Placeable

/**
 * Wraps a measurable so that measuring gives a fixed size taken from one intrinsic measurement.
 * Intrinsic queries pass straight through.
 */
class IntrinsicSizeMeasurable(
    val measurable: SpanProvider,
    val minMax: IntrinsicMinMax,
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

    override fun getItem() =
        measurable.getItem()

    override fun valueAt(
        span: Long
    ): Placeable {
        // Width mode uses the intrinsic width at the max height, and the max height, or 32767 when
        // unbounded.
        if (dimension == IntrinsicDimension.Width) {
            val w = if (minMax == IntrinsicMinMax.Max) {
                measurable.maxIntrinsicWidth(Constraints.maxHeight(span))
            } else {
                measurable.minIntrinsicWidth(Constraints.maxHeight(span))
            }
            return FixedSizeEntry(
                w,
                if (Constraints.hasBoundedHeight(span)) Constraints.maxHeight(span) else 32767
            )
        }
        val h = if (minMax == IntrinsicMinMax.Max) {
            measurable.maxIntrinsicHeight(Constraints.maxWidth(span))
        } else {
            measurable.minIntrinsicHeight(Constraints.maxWidth(span))
        }
        return FixedSizeEntry(
            if (Constraints.hasBoundedWidth(span)) Constraints.maxWidth(span) else 32767, h
        )
    }
}
