/*
 * A modifier node that sets a horizontal cross-axis alignment in row or column parent data,
 * creating RowColumnParentData(0) when the incoming parent data is of another type. dataSource
 * must be set before modifyParentData runs, or the !! throws.
 */
package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ParentDataModifierNode
import androidx.compose.ui.unit.Density

class MeasureNodeCallback : Modifier.Node(), ParentDataModifierNode {
    var dataSource: Alignment.Horizontal? = null

    override fun Density.modifyParentData(parentData: Any?): Any? {
        val rowColumnParentData = parentData as? RowColumnParentData ?: RowColumnParentData(0)
        rowColumnParentData.crossAxisAlignment =
            CrossAxisAlignment.HorizontalCrossAxisAlignment(dataSource!!)
        return rowColumnParentData
    }
}
