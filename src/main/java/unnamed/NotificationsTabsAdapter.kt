/*
 * Each page is a full-size RecyclerView in a TabPageViewHolder, and binding hands the activity and
 * the tab for that position to the holder.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.FlipboardActivity

/** Pages of the notifications pager, one per [NotificationTab] in enum order. */
class NotificationsTabsAdapter(private val activity: FlipboardActivity) : RecyclerView.Adapter<TabPageViewHolder>() {
    /**
     * The count follows the enum, so adding a NotificationTab adds a page.
     */
    override fun getItemCount() = NotificationTab.entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TabPageViewHolder(RecyclerView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    })

    /**
     * The position maps straight to enum order, so reordering the enum reorders the pages.
     */
    override fun onBindViewHolder(holder: TabPageViewHolder, position: Int) = holder.bind(activity, NotificationTab.entries[position])
}
