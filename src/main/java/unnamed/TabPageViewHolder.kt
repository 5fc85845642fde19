/*
 * A pager page that shows one notifications list. bind creates a new view model and adapter for
 * the tab, then starts a coroutine in the activity's lifecycle scope. That coroutine collects the
 * tab's section state and replaces the adapter's items on every emission.
 */
package unnamed

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.FlipboardActivity
import flipboard.model.toValidItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** One page of the notifications pager: the list of one [NotificationTab]. */
class TabPageViewHolder(val recyclerView: RecyclerView) : RecyclerView.ViewHolder(recyclerView) {
    /**
     * The layout manager is created and attached once per holder, so binding the holder to another
     * tab reuses it.
     */
    val layoutManager = LinearLayoutManager(recyclerView.context).also { recyclerView.layoutManager = it }
    var tabType: NotificationTab? = null
    lateinit var viewModel: ItemViewModel
    val adapter: NotificationsAdapter get() = viewModel.adapter
    /** Keeps the rows on the tab's section as its fetches publish it, until the page is bound again. */
    private var rows: Job? = null

    fun bind(activity: FlipboardActivity, tab: NotificationTab) {
        tabType = tab
        viewModel = ItemViewModel(activity, tab)
        recyclerView.adapter = viewModel.adapter
        // The previous collector is cancelled first so that a tab shown earlier cannot overwrite
        // the new adapter's items after a rebind.
        rows?.cancel()
        rows = activity.lifecycleScope.launch {
            // A null section gives an empty list, and items that don't convert to a valid item are
            // dropped.
            SectionStateManager.instance.getState(tab).collect { state -> viewModel.adapter.items = state.section?.items.orEmpty().mapNotNull { it.toValidItem()?.data } }
        }
    }
}
