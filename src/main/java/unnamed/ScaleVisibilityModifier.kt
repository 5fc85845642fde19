/*
 * A Compose node that writes scale into the row/column parent data's weight and visible into fill,
 * creating new data when the incoming one is not RowColumnParentData.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

class ScaleVisibilityModifier : Modifier.Node(), ParentDataModifierNode {
    var scale: Float = 0f
    var visible: Boolean = false

    override fun Density.modifyParentData(parentData: Any?): Any? =
        (parentData as? RowColumnParentData ?: RowColumnParentData(0)).also {
            it.weight = scale
            it.fill = visible
        }
}
