package unnamed

import java.util.ArrayList

/**
 * Places every child at the origin of this layout, in measure order, so later children draw over
 * earlier ones.
 */
class PlaceChildrenBlock(
    private val list: ArrayList<Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        for (i in list.indices) {
            scope.placeRelative(list[i], 0, 0)
        }
    }
}
