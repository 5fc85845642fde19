/*
 * Measures a layout in which rectangles from overlayItems size and position the ordinary children.
 * Children tagged with OverlayParentData are measured separately by OverlayMeasuring, using
 * enabled. Both groups go to OverlayPlacement, and the layout takes the width and height of the
 * incoming constraints.
 */
package unnamed

import kotlin.math.floor
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.geometry.Rect

class OverlayMeasurePolicy(val enabled: Function0<Boolean>, val overlayItems: Function0<List<Rect?>?>): MeasurePolicy {
    override fun measure(scope: MeasureScope, measurables: List<Measurable>, l: Long): MeasureResult {
        val arrayList = ArrayList<Measurable>(measurables.size)
        val collection = measurables
        val size = collection.size
        var i = 0

        while (i < size) {
            val obj = measurables[i]
            if (obj.parentData() !is OverlayParentData) {
                arrayList.add(obj)
            }
            i++
        }
        val items = overlayItems.invoke()
        var arrayList2: ArrayList<Pair<*, *>>? = null
        // A null list passes null instead of pairs to the placement.
        if (items != null) {
            val arrayList3 = ArrayList<Pair<*, *>>(items.size)
            val size2 = items.size
            var i5 = 0

            while (i5 < size2) {
                val rect = items[i5]
                val pair = if (rect != null) {
                    val top = rect.top
                    val left = rect.left
                    // The i-th rectangle measures the i-th ordinary child, so there must be at
                    // least as many ordinary children as rectangles. A null rectangle leaves its
                    // child unmeasured and out of the placement list.
                    val placeable = arrayList[i5]
                        .measure(ConstraintBuilders.create(floor(rect.right - left).toInt(), floor(rect.bottom - top).toInt(), 5))
                    // For left 10.6, top 4.2, right 50.9 and bottom 30.0, the child is measured at
                    // 40 by 25 with offset x 11, y 4. Masking y keeps a negative top from filling
                    // the high x bits.
                    val round = Math.round(left)
                    // x in the high 32 bits, y in the low 32 bits
                    val offset = (Math.round(top).toLong() and 0xffffffffL) or (round.toLong() shl 32)
                    Pair(placeable, PackedOffset(offset))
                } else {
                    null
                }
                if (pair != null) {
                    arrayList3.add(pair)
                }
                i5++
            }
            arrayList2 = arrayList3
        }
        val arrayList5 = ArrayList<Measurable>(measurables.size)
        val collection2 = measurables
        var i2 = 0
        val size3 = collection2.size
        while (i2 < size3) {
            val obj2 = measurables[i2]
            if (obj2.parentData() is OverlayParentData) {
                arrayList5.add(obj2)
            }
            i2++
        }
        val overlays = OverlayMeasuring.measureAll(arrayList5, enabled)
        val result = scope.layout(ConstraintLongs.widthOf(l), ConstraintLongs.heightOf(l), emptyMap(), OverlayPlacement(arrayList2, overlays))

        return result
    }
}
