/*
 * Measures a layout as empty: children are ignored, the size is the minimum the constraints allow
 * and nothing is placed. For example, constraints with a minimum of 0×0 give a 0×0 result.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

public object EmptyMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult = layout(
        constraints.minWidth,
        constraints.minHeight,
        emptyMap()
    ) {}
}
