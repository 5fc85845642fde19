package unnamed

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.FlipboardActivity
import flipboard.model.toValidItem

/** One page of the notifications pager: the list of one [NotificationTab]. */
class TabPageViewHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView) {
    val layoutManager = LinearLayoutManager(recyclerView.context).also { recyclerView.layoutManager = it }
    var tabType: NotificationTab? = null
    lateinit var viewModel: ItemViewModel
    val adapter: NotificationsAdapter get() = viewModel.adapter

    fun bind(activity: FlipboardActivity, tab: NotificationTab) {
        tabType = tab
        viewModel = ItemViewModel(activity, tab)
        recyclerView.adapter = viewModel.adapter
        viewModel.adapter.items = SectionStateManager.instance.getSection(tab).items.mapNotNull { it.toValidItem()?.data }
        SectionStateManager.instance.refreshSection(tab, false)
    }
}
