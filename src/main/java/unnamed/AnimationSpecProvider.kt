/*
 * A measure scope that can also return its layout node.
 */
package unnamed

import androidx.compose.ui.layout.MeasureScope

interface AnimationSpecProvider : MeasureScope {
    fun layoutNode(): LayoutNode
}
