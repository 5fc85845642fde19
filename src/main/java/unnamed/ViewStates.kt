/*
 * Recursively switches pagers on or off across a view hierarchy.
 */
package unnamed

import android.view.View
import android.view.ViewGroup

object ViewStates {
    /** Turns on or off the first [ActivatablePager] found in each branch of the view tree. */
    fun setActive(view: View?, active: Boolean) {
        // A pager ends its branch; null and non-group views do nothing.
        when (view) {
            is ActivatablePager -> view.updateActive(active)
            is ViewGroup -> for (i in 0 until view.childCount) setActive(view.getChildAt(i), active)
        }
    }
}
