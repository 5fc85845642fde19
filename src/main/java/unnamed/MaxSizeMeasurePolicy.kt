/*
 * Compose measure policy that measures every child with the incoming constraints unchanged. The
 * layout takes the largest child width and the largest child height, which may come from different
 * children. Placement is handed to PlaceChildrenBlock with the placeables in measuring order.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.fastForEach

// 取所有子元素中最大的宽高作为自身尺寸
internal object MaxSizeMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        //建立一个与 measurables 大小相同的列表，用以存放每个
        //Measurable的测量结果。
        val placeables = ArrayList<Placeable>(measurables.size)
        var requestedWidth = 0//记录的是几个元素测出的最大宽度
        var requestedHeight = 0//记录的是几个元素测出的最大高度
        //对每个Measurable进行测量
        measurables.fastForEach {
            // Each child gets the parent's full constraints, so any child may grow as large as the
            // parent allows.
            val placeable = it.measure(constraints)
            requestedWidth = kotlin.math.max(requestedWidth, placeable.width)
            requestedHeight = kotlin.math.max(requestedHeight, placeable.height)
            placeables += placeable
        }
        //得到的width即为所有元素中最大的宽度，height即为所有元素中最大的高度
        val width = requestedWidth
        val height = requestedHeight
        // With no children both sizes stay 0.
        return layout(width, height, emptyMap(), PlaceChildrenBlock(placeables))
    }
}
