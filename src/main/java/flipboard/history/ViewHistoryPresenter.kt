/*
 * Wires the history screen together. The search header and the list share rootLayout, and every
 * change to the view model's entries, whether from loading, searching or clearing, ends in
 * refresh, which redraws the whole list. onCreate connects the header's callbacks, and onDestroy
 * drops the search callback.
 */
package flipboard.history

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.core.R
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import unnamed.ClearHistoryClickListener
import unnamed.HistorySearchActionBar
import unnamed.PackageItemViewModel
import unnamed.ViewHistoryViewHolder
import unnamed.ViewHistoryViewModel

/**
 * The view history screen: the search header over the list of viewed items, newest first; more
 * load as the list reaches its end, and a tap opens the item again.
 */
class ViewHistoryPresenter(
    private val activity: ViewHistoryActivity,
    private val section: Section,
    private val viewModel: ViewHistoryViewModel,
    private val navFrom: String,
) {
    val searchHeader = HistorySearchActionBar(activity)
    private val adapter = EntryAdapter()
    private val recyclerView = RecyclerView(activity)
    val rootLayout = LinearLayout(activity)
    /**
     * This is set when the screen becomes visible with logging on, and the exit event measures
     * time spent from it.
     */
    private var visibleSince = 0L

    init {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Any scroll callback while the list can't go further down asks for more entries.
                if (!recyclerView.canScrollVertically(1)) viewModel.loadMore(::refresh)
            }
        })
        rootLayout.orientation = LinearLayout.VERTICAL
        rootLayout.addView(searchHeader, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootLayout.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun onCreate(savedInstanceState: Bundle?) {
        searchHeader.titleView.text = section.title
        searchHeader.onClickBack = { activity.onBackPressed() }
        // Each change of search text runs the search again and redraws the list.
        searchHeader.searchTextChangedCallback = { text -> viewModel.search(text, ::refresh) }
        searchHeader.clearButton.setOnClickListener {
            // Confirming runs the lambda, which empties the loaded entries and redraws; the
            // listener is also given the database.
            AlertDialog.Builder(activity).setMessage(R.string.are_you_sure)
                .setPositiveButton(R.string.ok_button, ClearHistoryClickListener({ viewModel.entries.clear(); refresh() }, ViewHistoryDatabase.instance))
                .setNegativeButton(R.string.cancel_button, null)
                .show()
        }
        // When the view model holds no entries yet, they are loaded; otherwise the entries it
        // already holds are just shown.
        if (viewModel.entries.isEmpty()) viewModel.loadMore(::refresh) else refresh()
    }

    /** Reports entering the screen, or leaving it with the time spent, when [logUsage] is set. */
    fun setScreenVisible(visible: Boolean, logUsage: Boolean) {
        // Without logUsage nothing is sent, and visibleSince keeps its value.
        if (!logUsage) return
        val event = UsageEvent.create(if (visible) UsageEvent.EventAction.enter else UsageEvent.EventAction.exit, UsageEvent.EventCategory.section)
        event.set(UsageEvent.CommonEventData.section_id, section.remoteid)
        event.set(UsageEvent.CommonEventData.nav_from, navFrom)
        if (visible) {
            visibleSince = System.currentTimeMillis()
        } else {
            event.set(UsageEvent.CommonEventData.time_spent, System.currentTimeMillis() - visibleSince)
        }
        event.submit()
    }

    fun onDestroy() {
        // Dropping the callback stops text changes after destroy from starting searches.
        searchHeader.searchTextChangedCallback = null
    }

    private fun refresh() {
        adapter.notifyDataSetChanged()
    }

    private inner class EntryAdapter : RecyclerView.Adapter<ViewHistoryViewHolder>() {
        /**
         * One item view model serves every holder.
         */
        private val itemViewModel = PackageItemViewModel(activity, null, section, null, null, null, null, null, null)

        override fun getItemCount() = viewModel.entries.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHistoryViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false), section, itemViewModel)

        override fun onBindViewHolder(holder: ViewHistoryViewHolder, position: Int) {
            val entry = viewModel.entries[position]
            holder.viewHistoryEntity = entry
            holder.title.text = entry.title
            // The viewed time is relative to now, such as "5 minutes ago".
            val viewedAt = DateUtils.getRelativeTimeSpanString(entry.timeViewed)
            // The publisher name is preferred over the domain, and a missing one is left out,
            // giving "domain • 5 minutes ago" or just the time.
            holder.subtitle.text = listOfNotNull(entry.publisherName ?: entry.domainName, viewedAt).joinToString(" • ")
        }
    }
}
