/*
 * Measure scope backed by one layout node, which supplies density, font scale, parent direction
 * and width. A ruler's value comes from its own calculation, or from the nearest provider up the
 * node's provider chain that holds a value for it.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.Ruler

class NodeMeasureScope(val layoutNode: LayoutNode) :
    Placeable.DrawScopeBuilder() {

    override val density: Float
        get() = layoutNode.density

    override val fontScale: Float
        get() = layoutNode.fontScale

    override fun getParentLayoutDirection(): LayoutDirection = layoutNode.layoutDirection

    override fun getParentWidth(): Int = layoutNode.getMeasuredWidth()

    override fun getRulerValue(ruler: Ruler): Float {
        val calculation = ruler.calculation
        // A calculated ruler skips the provider walk and receives NaN as its default.
        if (calculation != null) return calculation(this, Float.NaN)

        val root = layoutNode
        if (root.isPlacingForAlignment) return Float.NaN

        var provider = root
        while (true) {
            val rulerValues = provider.rulerValues
            val index = if (rulerValues != null) ArrayLookup.indexOf(ruler, rulerValues.rulers) else -1
            val value =
                if (rulerValues != null && index >= 0) rulerValues.values[index] else Float.NaN
            if (!value.isNaN()) {
                // The root's reader is registered on the provider that supplied the value, and the
                // value is converted from that provider's coordinates into the root's.
                provider.addRulerReader(root.getRulerReader(), ruler)
                return ruler.calculateCoordinate(value, provider.getCoordinates(), root.getCoordinates())
            }
            val parent = provider.getParentProvider()
            if (parent == null) {
                // When no provider has a value, the reader is still registered on the topmost
                // provider and the result is NaN.
                provider.addRulerReader(root.getRulerReader(), ruler)
                return Float.NaN
            }
            provider = parent
        }
    }
}
