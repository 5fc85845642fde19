/*
 * Snaps a horizontal RecyclerView so an item's start lines up with the start padding. findSnapView
 * picks the first visible item if enough of it shows, otherwise the next item, and picks nothing
 * once the last item is fully visible. calculateDistanceToFinalSnap then gives the horizontal
 * scroll that moves that item's start to the padding. Both methods create one horizontal
 * OrientationHelper on first use and cache it, and both log and return null for layout managers
 * that do not scroll horizontally.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

public class HorizontalSnapHelper : LinearSnapHelper() {
    /**
     * Created from the first layout manager seen, then reused even if a different layout manager
     * is passed later.
     */
    public var helper: OrientationHelper? = null

    public override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        target: View
    ): IntArray? {
        val out = IntArray(2) { 0 }
        if (layoutManager.canScrollHorizontally()) {
            val helper = this.helper ?: OrientationHelper.createHorizontalHelper(layoutManager)
                .also { this.helper = it }
            // Example: target start 40 with start padding 16 gives out = [24, 0], and the vertical
            // distance stays 0.
            out[0] = helper.getDecoratedStart(target) - helper.startAfterPadding
        } else {
            Logger.main.error("Vertical linear layout managers are not supported")
            return null
        }
        return out
    }

    public override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        if (layoutManager is LinearLayoutManager) {
            if (layoutManager.canScrollHorizontally()) {
                val helper: OrientationHelper = this.helper ?: OrientationHelper.createHorizontalHelper(layoutManager)
                .also { this.helper = it }
                val firstChild = layoutManager.findFirstVisibleItemPosition()
                val isLastItemVisible = layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
                // There is no snap view when no item is visible or the last item is completely visible.
                if (firstChild != RecyclerView.NO_POSITION && !isLastItemVisible) {
                    val view = layoutManager.findViewByPosition(firstChild)
                    // The first child is chosen only if its end is positive and at least half of its
                    // size is shown. Otherwise the next position's view is returned.
                    if (helper.getDecoratedEnd(view) >= helper.getDecoratedMeasurement(view) / 2 && helper.getDecoratedEnd(view) > 0) {
                        return view
                    } else if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                        return null
                    } else {
                        return layoutManager.findViewByPosition(firstChild + 1)
                    }
                } else {
                    return null
                }
            } else {
                Logger.main.error("Vertical linear layout managers are not supported")
                return null
            }
        } else {
            // Layout managers that are not LinearLayoutManager fall back to LinearSnapHelper's own
            // choice.
            return super.findSnapView(layoutManager)
        }
    }

}
