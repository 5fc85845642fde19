/*
 * Gives items of view type 0 or 3 a full row of owner.spanCount spans, and every other item one
 * span.
 */
package unnamed

import androidx.recyclerview.widget.GridLayoutManager

class SpanSizeLookup(val owner: MagazineGridController) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val viewType = owner.adapter.getItemViewType(position)
        return when (viewType) {
            0, 3 -> owner.spanCount
            else -> 1
        }
    }
}
