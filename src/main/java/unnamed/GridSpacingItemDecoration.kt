/*
 * Adds horizontal gaps between grid cells and a top gap below the first row for RecyclerViews with
 * a GridLayoutManager; other layout managers get no offsets.
 */
package unnamed

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridSpacingItemDecoration(context: Context, val spanCount: Int): RecyclerView.ItemDecoration() {

    val spacing = DisplayConfig.dpToPx(2f, context)
    val topSpacing = DisplayConfig.dpToPx(2f, context)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        (parent.layoutManager as? GridLayoutManager)?.let {
            val spanSizeLookup = it.spanSizeLookup
            val startIndex = spanSizeLookup.getSpanIndex(position, spanCount)
            val spanSize = spanSizeLookup.getSpanSize(position)
            val startPos = startIndex % spanCount
            val endPos = (startIndex + spanSize - 1) % spanCount
            // Splits spacing by column with integer division; with spacing 4 and two spans, span 0
            // gets left 0, right 2 and span 1 gets left 2, right 0, giving a 4 px gap. RTL swaps
            // the sides.
            val left = startPos * spacing / spanCount
            val right = spacing - (endPos + 1) * spacing / spanCount
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                outRect.left = right
                outRect.right = left
            } else {
                outRect.left = left
                outRect.right = right
            }
            // First-row items of span size 1 have position equal to span index, so they get no top
            // gap.
            if (position > startIndex) {
                outRect.top = topSpacing
            }
        }
    }
}
