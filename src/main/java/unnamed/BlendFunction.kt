/*
 * Adapts resolveMaxValue into a two-argument function, calling it with the placement scope, false,
 * the stored layers and the float.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

private class BlendFunction(
    private val leftStart: Array<BlendLayer>
    ): Function2<Placeable.PlacementScope, Float, Int> {


    override fun invoke(p1: Placeable.PlacementScope, p2: Float): Int {
        return resolveMaxValue(p1, false, leftStart, p2)
    }
}
