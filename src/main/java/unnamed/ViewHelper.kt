/*
 * Helpers for the view tree: one pushes visibility down to ad views, and one finds the hosting
 * activity from a view's context.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import flipboard.activities.FlipboardActivity

object ViewHelper {
    /**
     * Tells the views under [view] that they went on or off screen: the first [AdLifecycle] on each
     * branch is told, and it looks after its own children.
     */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) {
        // An AdLifecycle view ends the walk, so its children aren't visited here, and plain leaf
        // views are skipped.
        if (view is AdLifecycle) {
            view.onVisibilityChanged(visible)
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) setVisible(view.getChildAt(i), visible)
        }
    }
}

/** The activity that this view is shown in. */
fun View.findActivity(): FlipboardActivity = DisplayConfig.unwrapContext(context) as FlipboardActivity
