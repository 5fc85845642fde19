package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.c0
import androidx.recyclerview.widget.y

class CenterSnapHelper(private val predicate: (View) -> Boolean) : y() {

    private var orientationHelper: c0? = null

    /**
     * With no children there is no snap target.
     */
    override fun e(layoutManager: RecyclerView.LayoutManager): View? = if (layoutManager.x() == 0) {
        null
    } else {
        val orientationHelper = orientationHelper
        val mOrientationHelper =
            if (orientationHelper == null || orientationHelper.a != layoutManager)
                c0(layoutManager).also { this.orientationHelper = it }
            else
                orientationHelper

        val helperLayoutManager = mOrientationHelper.a
        val recyclerView = layoutManager.b
        // When h is set, the center is L() plus half of l(); otherwise it is half of o.
        val center = if (recyclerView != null && recyclerView.h) {
            helperLayoutManager.L() + mOrientationHelper.l() / 2
        } else {
            helperLayoutManager.o / 2
        }

        var action: View? = null
        var secondAction: Int = Int.MAX_VALUE
        for (i2 in 0 until layoutManager.x()) {
            val view = layoutManager.w(i2)
            if (view != null && predicate(view)) {
                val start = mOrientationHelper.e(view)
                // A child starting at 100 with size 200 and center 250 gives a distance of 50. The
                // strict less-than keeps the first child on ties.
                val abs = Math.abs(mOrientationHelper.c(view) / 2 + start - center)
                if (abs < secondAction) {
                    action = view
                    secondAction = abs
                }
            }
        }

        action
    }

    override fun a(velocityX: Int, velocityY: Int): Boolean {
        // Always returns false.
        return false
    }
}
