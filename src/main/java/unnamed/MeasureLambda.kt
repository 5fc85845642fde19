/*
 * Measures the child with the incoming constraints and reports a layout of exactly the child's
 * size with no alignment lines, leaving placement to a DrawScopeLambda built from the placeable
 * and placementSpec.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class MeasureLambda(val placementSpec: AnimationState2) : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(measureScope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        val width = placeable.width
        val height = placeable.height
        val drawScopeLambda = DrawScopeLambda(placeable, placementSpec)
        return measureScope.layout(width, height, emptyMap(), drawScopeLambda)
    }
}
