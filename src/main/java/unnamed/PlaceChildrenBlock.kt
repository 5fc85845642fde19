/*
 * Places every stored Placeable at offset 0, 0 in list order, so later children draw over earlier
 * ones.
 */
package unnamed

import java.util.ArrayList
import androidx.compose.ui.layout.Placeable

class PlaceChildrenBlock(
    private val list: ArrayList<Placeable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        for (i in list.indices) {
            with(scope) { list[i].placeRelative(0, 0) }
        }
    }
}
