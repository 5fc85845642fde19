package unnamed

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.Modifier

/**
 * Base class for a layout modifier that measures the wrapped element with [measureContentSize].
 *
 * If [shouldCoerceConstraints] returns `true`, the measured size is constrained by the incoming constraints.
 * Otherwise the wrapped element is measured with [measureContentSize] as is.
 */
abstract class CoercingLayoutModifier : Modifier.ModifierElement(), LayoutModifier {

    abstract fun measureContentSize(
        measurable: Measurable,
        constraints: Long,
    ): Long

    abstract fun shouldCoerceConstraints(): Boolean

    /**
     * Final, so subclasses only choose the measured size and whether to coerce it.
     */
    final override fun measure(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Long,
    ): MeasureResult {
        val measureSize = measureContentSize(measurable, constraints)

        // The incoming constraints bound the size only when coercion is on. Otherwise the measured
        // size is used exactly as returned.
        val contentSize = if (shouldCoerceConstraints()) {
            Dimension.minOf(constraints, measureSize)
        } else {
            measureSize
        }

        val placeable = measurable.apply(contentSize)
        // the layout takes the size of the measured element
        val width = placeable.width
        val height = placeable.height

        return measureScope.layout(width, height, emptyMap(), ParsingException2(placeable, 0))
    }

    /**
     * Each intrinsic query forwards dimension unchanged to a single call on spans.
     */
    override fun maxWidthFor(
        inj: LayoutNode,
        spans: TextKind,
        dimension: Int
    ): Int {
        return spans.getSpanStart(dimension)
    }

    override fun maxHeightFor(inj: LayoutNode, spans: TextKind, dimension: Int): Int {
        return spans.getSpanCount(dimension)
    }

    override fun minWidthFor(inj: LayoutNode, spans: TextKind, dimension: Int): Int {
        return spans.getItemSpan(dimension)
    }

    override fun minHeightFor(inj: LayoutNode, spans: TextKind, dimension: Int): Int {
        return spans.getSpanEnd(dimension)
    }
}
