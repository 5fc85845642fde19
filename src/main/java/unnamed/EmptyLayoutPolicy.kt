/*
 * Measure policy that measures none of its children, takes the smallest size the constraints allow
 * and places nothing; for example, minWidth 0 and minHeight 0 give a 0 by 0 layout whatever
 * children are passed.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

private object EmptyLayoutPolicy : MeasurePolicy {

    private val emptyPlacement: Placeable.PlacementScope.() -> Unit = { }

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult = layout(
        constraints.minWidth,
        constraints.minHeight,
        alignmentLines = emptyMap(),
        placementBlock = emptyPlacement
    )
}
