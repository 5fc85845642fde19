/*
 * Puts the contributors list back to the section's state.
 */
package unnamed

import android.view.View

/**
 * Undo of a contributor removal: the pending removal is dropped and the list reloads from the
 * section.
 */
class ContributorsActionListener(private val fragment: MagazineContributorsFragment, kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.pendingComment = null
        fragment.adapter.loadItems(fragment.section)
        // The adapter redraws every row, since loadItems may change any of them.
        fragment.adapter.notifyDataSetChanged()
    }
}
