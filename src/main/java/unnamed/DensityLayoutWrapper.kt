package unnamed

import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.RulerScope

class DensityLayoutWrapper(scope: IntrinsicMeasureScope, override val layoutDirection: LayoutDirection) : MeasureScope, IntrinsicMeasureScope by scope {

    override fun layout(
        requestedWidth: Int,
        requestedHeight: Int,
        lines: Map<AlignmentLine, Int>,
        rulersBlock: ((RulerScope) -> Unit)?,
        placementBlock: (Placeable.PlacementScope) -> Unit
    ): MeasureResult {
        var w = requestedWidth
        var h = requestedHeight
        // Negative sizes are clamped to zero before the range check.
        if (w < 0) w = 0
        if (h < 0) h = 0
        // Each dimension has to fit in 24 bits
        if ((w and 0xff_ffff.inv()) != 0 || (h and 0xff_ffff.inv()) != 0) {
            Checks.throwIllegalState(
                "Size($w x $h) is out of range. Each dimension must " +
                    "be between 0 and ${0xff_ffff}."
            )
        }
        return object : MeasureResult {
            override val width: Int
                get() = w
            override val height: Int
                get() = h
            override val alignmentLines: Map<AlignmentLine, Int>
                get() = lines
            override val rulers: ((RulerScope) -> Unit)?
                get() = rulersBlock
            /**
             * Children are not placed here; placementBlock is never called.
             */
            override fun placeChildren() {}
        }
    }
}
