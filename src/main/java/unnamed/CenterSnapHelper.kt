/*
 * Picks the snap target as the child, among those the predicate accepts, whose center is closest
 * to the center of the vertical layout. It returns false from onFling, so flings are left to the
 * RecyclerView's normal handling.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView

class CenterSnapHelper(private val predicate: (View) -> Boolean) : LinearSnapHelper() {

    private var orientationHelper: OrientationHelper? = null

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? = if (layoutManager.childCount == 0) {
        null
    } else {
        val orientationHelper = orientationHelper
        // The cached vertical helper is reused only while it belongs to the same layout manager;
        // otherwise a new one is built and cached.
        val mOrientationHelper =
            if (orientationHelper == null || orientationHelper.layoutManager != layoutManager)
                OrientationHelper.createVerticalHelper(layoutManager).also { this.orientationHelper = it }
            else
                orientationHelper

        // With clip to padding, the center is the start after padding plus half the total space;
        // otherwise it is half of the end.
        val center = if (layoutManager.clipToPadding) {
            mOrientationHelper.startAfterPadding + mOrientationHelper.totalSpace / 2
        } else {
            mOrientationHelper.end / 2
        }

        var action: View? = null
        // Best distance so far; starting at Int.MAX_VALUE lets the first accepted child win, and
        // on a tie the earlier child is kept because the check is strictly less.
        var secondAction: Int = Int.MAX_VALUE
        for (i2 in 0 until layoutManager.childCount) {
            val view = layoutManager.getChildAt(i2)
            if (view != null && predicate(view)) {
                val start = mOrientationHelper.getDecoratedStart(view)
                // Distance from the child's center to the layout center. For example, a start of
                // 100 and a height of 200 against a center of 250 gives |100 + 100 - 250| = 50.
                val abs = Math.abs(mOrientationHelper.getDecoratedMeasurement(view) / 2 + start - center)
                if (abs < secondAction) {
                    action = view
                    secondAction = abs
                }
            }
        }

        // Null when no child passes the predicate.
        action
    }

    override fun onFling(velocityX: Int, velocityY: Int): Boolean {
        return false
    }
}
