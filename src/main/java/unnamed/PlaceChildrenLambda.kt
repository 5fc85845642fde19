/*
 * Places the stored placeable at the origin, mirrored in right-to-left layouts.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

class PlaceChildrenLambda(
    private val measurable: Placeable
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { measurable.placeRelative(0, 0) }
    }
}
