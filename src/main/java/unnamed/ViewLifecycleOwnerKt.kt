package unnamed

import android.view.View
import androidx.lifecycle.runtime.R

// Walks up the view tree and returns the first owner stored in a view tag.
fun findViewTreeLifecycleOwner(view: View): hj7? {
    var current: View? = view

    while (current != null) {
        val owner = current.getTag(R.id.view_tree_lifecycle_owner) as? hj7
        if (owner != null) {
            return owner
        }

        // Moves to the parent through the helper; a parent that is not a View ends the walk and
        // gives null.
        current = androidx.core.viewtree.a.a(current) as? View
    }
    return null
}
