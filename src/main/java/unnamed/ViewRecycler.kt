/*
 * The list starts empty; initialCapacity only presizes its storage.
 */
package unnamed

import android.view.View

/** Detached views kept for reuse by the next page that needs one. */
class ViewRecycler(initialCapacity: Int) {
    val views: MutableList<View> = ArrayList(initialCapacity)
}
