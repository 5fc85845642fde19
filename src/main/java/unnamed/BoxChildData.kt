/*
 * A Compose modifier node that hands itself to the parent layout as the child's parent data, so
 * the layout reads the alignment and size rule straight from this node.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

/** Parent data of a box child: its own alignment, and whether it takes the box's size. */
class BoxChildData(var alignment: Alignment, var matchParentSize: Boolean) : Modifier.Node(), ParentDataModifierNode {
    /**
     * Ignores the incoming parentData and returns itself, replacing whatever earlier modifiers in
     * the chain supplied.
     */
    override fun Density.modifyParentData(parentData: Any?): Any = this@BoxChildData
}
