package unnamed

import androidx.core.viewtree.getParentOrViewTreeDisjointParent
import androidx.lifecycle.LifecycleOwner
import android.view.View
import androidx.lifecycle.runtime.R

// Walks up the view tree and returns the first owner stored in a view tag.
fun findViewTreeLifecycleOwner(view: View): LifecycleOwner? {
    var current: View? = view

    while (current != null) {
        val owner = current.getTag(R.id.view_tree_lifecycle_owner) as? LifecycleOwner
        if (owner != null) {
            return owner
        }

        // Moves to the parent through the helper; a parent that is not a View ends the walk and
        // gives null.
        current = current.getParentOrViewTreeDisjointParent() as? View
    }
    return null
}
