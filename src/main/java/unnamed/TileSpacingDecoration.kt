/*
 * Item decoration that sets the left and right insets of each carousel tile.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Puts [spacing] between the tiles of a horizontal carousel and [edgeOffset] before the first and after the last. */
class TileSpacingDecoration(private val spacing: Int, private val edgeOffset: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // Each inner side gets half the spacing, so two neighbours add up to the full gap: with
        // spacing 16, each gives 8, and the pair is 16 apart.
        outRect.left = if (position == 0) edgeOffset else spacing / 2
        outRect.right = if (position == state.itemCount - 1) edgeOffset else spacing / 2
    }
}
