/*
 * A measure policy for a popup layout that ignores its measurables. Measuring records the given
 * layout direction on the popup as parentLayoutDirection and reports a 0×0 layout whose placement
 * block places nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable

internal class LayoutMeasurePolicy(
    val layoutNode: PopupLayout,
    val layoutDirection: LayoutDirection,
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // This assignment happens on every measure pass, so the popup takes this direction each
        // time it is measured.
        layoutNode.parentLayoutDirection = layoutDirection
        return layout(0, 0, emptyMap(), EmptyPlacementBlock)
    }

    object EmptyPlacementBlock : Function1<Placeable.PlacementScope, Unit> {
        override fun invoke(scope: Placeable.PlacementScope) {}
    }
}
