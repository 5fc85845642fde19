/*
 * Layout modifier node that measures its child with a relaxed minimum on one axis, then reports a
 * size pulled back into the incoming constraints. orientation must be assigned before measure
 * runs, because reading an unset lateinit property throws. Placement is handed to
 * IntrinsicSizePlacement together with this node, the coerced size and the measured child.
 */
package unnamed

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.Modifier

class IntrinsicSizeNode : Modifier.ModifierElement, IntrinsicSizeMeasurer {
    lateinit var orientation: Direction
    lateinit var layoutBlock: (ContentSize, LayoutDir) -> ContentOffset

    constructor() : super() {
        throw NullPointerException()
    }

    constructor(unused: Int) : super()

    override fun measure(measureScope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult {
        // Only Vertical keeps the incoming minimum width and only Horizontal keeps the minimum
        // height; the other axis drops to 0, so the child may come out smaller.
        val minWidth = if (orientation != Direction.Vertical) 0 else ConstraintsUtils.minWidth(constraints)
        val minHeight = if (orientation == Direction.Horizontal) ConstraintsUtils.minHeight(constraints) else 0
        val placeable = measurable.measure(
            ConstraintsFactory.create(
                minWidth,
                ConstraintsUtils.maxWidth(constraints),
                minHeight,
                ConstraintsUtils.maxHeight(constraints)
            )
        )
        // Example: with a minimum width of 100 and a child 40 wide, the reported width is 100.
        val width = CacheSizeCalculator.coerceIn(
            placeable.width,
            ConstraintsUtils.minWidth(constraints),
            ConstraintsUtils.maxWidth(constraints)
        )
        val height = CacheSizeCalculator.coerceIn(
            placeable.height,
            ConstraintsUtils.minHeight(constraints),
            ConstraintsUtils.maxHeight(constraints)
        )
        val placement = IntrinsicSizePlacement(this, width, placeable, height, measureScope)
        return measureScope.layout(width, height, emptyMap(), placement)
    }
}
