/*
 * Adds the offset to the first adapter item only.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [space] pixels before the first item of a list laid out along [orientation] (RecyclerView.HORIZONTAL or VERTICAL). */
class HeaderSpacingDecoration(private val orientation: Int, private val space: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Only adapter position 0 passes; a view being removed reports NO_POSITION and gets no
        // offset.
        if (parent.getChildAdapterPosition(view) != 0) return
        // Any orientation other than VERTICAL is treated as horizontal and uses the left edge.
        if (orientation == RecyclerView.VERTICAL) outRect.top = space else outRect.left = space
    }
}
