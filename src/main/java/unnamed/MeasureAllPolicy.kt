/*
 * Layout policy that stacks all children at the top-left corner. Each child is measured with the
 * parent's constraints, and the layout takes the largest width and the largest height found among
 * them. With no children it takes the constraints' minimum size instead.
 */
package unnamed

import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

object MeasureAllPolicy : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        var width = 0
        var height = 0
        val placeables = ArrayList<Placeable>(measurables.size)
        // Measure children.
        for (index in measurables.indices) {
            val measurable = measurables[index]
            val placeable = measurable.measure(constraints)
            // Width and height are maximized separately, so children of 40x10 and 20x30 give a
            // 40x30 layout.
            width = max(width, placeable.width)
            height = max(height, placeable.height)
            placeables.add(placeable)
        }
        if (measurables.isEmpty()) {
            // If we have no children, still respect the given minimum size.
            width = constraints.minWidth
            height = constraints.minHeight
        }
        // Place children.
        return layout(width, height, emptyMap()) {
            placeables.forEach { placeable ->
                placeable.place(0, 0)
            }
        }
    }
}
