package unnamed

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

public object EmptyMeasurePolicy : MeasurePolicy {
    /**
     * Measures no children and takes the smallest size the constraints allow.
     */
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Long
    ): MeasureResult = layout(
        PackedConstraints.minWidth(constraints),
        PackedConstraints.minHeight(constraints),
        EmptyMap.INSTANCE
    ) {}
}
