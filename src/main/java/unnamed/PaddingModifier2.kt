/*
 * Insets its child by paddingValues: it requires all four sides to be non-negative, measures the
 * child with constraints shrunk by the padding, then reports a size grown by the padding and
 * clamped to the original constraints. paddingValues is lateinit and must be set before measure
 * runs.
 */
package unnamed

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.foundation.layout.PaddingValues

class PaddingModifier2 : ModifierElement(), LayoutModifier {
    lateinit var paddingValues: PaddingValues

    override fun measure(
        measureScope: MeasureScope,
        measurable: Measurable,
        constraints: Long
    ): MeasureResult {
        // Start and end resolve against the layout direction, so in right-to-left layouts start is
        // the right edge.
        val start = paddingValues.startPadding(measureScope.getLayoutDirection())
        val top = paddingValues.topPadding()
        val end = paddingValues.endPadding(measureScope.getLayoutDirection())
        val bottom = paddingValues.bottomPadding()

        if (!((DpMath.compare(start, 0f) >= 0) and (DpMath.compare(top, 0f) >= 0) and
                    (DpMath.compare(end, 0f) >= 0) and (DpMath.compare(bottom, 0f) >= 0))
        ) {
            PreconditionChecker.fail("Padding must be non-negative")
        }

        // Each side is rounded to pixels on its own; with start and end of 4.dp at density 2,
        // horizontal is 16px, so a 100px maximum width leaves the child 84px.
        val startPx = measureScope.roundToPx(start)
        val horizontal = measureScope.roundToPx(end) + startPx
        val topPx = measureScope.roundToPx(top)
        val vertical = measureScope.roundToPx(bottom) + topPx
        val placeable = measurable.valueAt(ConstraintMath.offset(-horizontal, -vertical, constraints))
        val width = ConstraintMath.constrainWidth(placeable.width + horizontal, constraints)
        val height = ConstraintMath.constrainHeight(placeable.height + vertical, constraints)
        // PaddingPlacement gets the start and top offsets along with the measured child.
        return measureScope.layout(width, height, EmptyMap.instance, PaddingPlacement(startPx, topPx, placeable))
    }
}
