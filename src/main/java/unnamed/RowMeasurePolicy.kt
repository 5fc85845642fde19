/*
 * Measures every child with the incoming constraints unchanged and places all of them at the
 * top-left corner.
 */
package unnamed

import java.util.ArrayList
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

object RowMeasurePolicy : MeasurePolicy {
    override fun measure(measureScope: MeasureScope, measurables: List<Measurable>, constraints: Long): MeasureResult {
        val list = ArrayList<Placeable>(measurables.size)

        val size = measurables.size
        var i = 0

        while (i < size) {
            val measurable = measurables.get(i)

            // Every child is measured in list order before layout, because the placement block
            // only places placeables that already exist.
            list.add(measurable.measure(Constraints(constraints)))
            i++
        }

        // The layout takes the constraints' maximum width and height, not the children's sizes.
        return measureScope.layout(Constraints(constraints).maxWidth, Constraints(constraints).maxHeight, emptyMap()) {
            for (placeable in list) {
                placeable.place(IntOffset.Zero)
            }
        }
    }
}
