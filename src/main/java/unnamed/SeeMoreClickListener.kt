/*
 * Click listener for a see-more row that follows its group's section link.
 */
package unnamed

import android.view.View

/** Opens the section behind the group of the bound "see more" row. */
class SeeMoreClickListener(private val holder: SeeMoreViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        // No items or no link means the tap does nothing.
        val link = holder.feedItems?.sectionLink ?: return
        holder.callbacks.openValidLink(link, holder.callbacks.referrer)
    }
}
