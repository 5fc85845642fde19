/*
 * Builds the contents page as two stacked lists in one FrameLayout, of which only one is visible
 * at a time. Selecting the page picks the list from the tab id. It also rebuilds the section list
 * from the current user's sections, narrowed by the state's filter text and optionally sorted by
 * title. Each row is a plain text view that launches its section with the "toc" nav-from.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.FlipboardActivity
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.service.FlipboardManager
import flipboard.service.Section

/**
 * The contents page of the bottom navigation: the sections the user follows, in the order that
 * [state] keeps, each opening its section when tapped. With custom feeds on, a second list takes
 * the page's place while [showCustomFeeds] is set.
 */
class SectionPageModel(
    val activity: FlipboardActivity,
    val state: State,
    val isBottomNavMode: Boolean,
    val customFeedsEnabled: Boolean,
) : Page {
    /** What the page keeps across configuration changes. */
    interface State {
        fun isMarked(): Boolean
        fun mark()
        fun isToggled(): Boolean
        fun setToggled(toggled: Boolean)
        fun itemStates(): LinkedHashMap<String, Any>
        fun groupStates(): LinkedHashMap<String, Any>
        fun pageStates(): LinkedHashMap<String, Any>
        fun filterText(): CharSequence
        fun setFilterText(filterText: CharSequence)
        fun filter(): Filter
        fun setFilter(filter: Filter)
        fun sortOrder(): SortOrder
        fun setSortOrder(sortOrder: SortOrder)
        fun stateKey(): String
    }

    enum class Filter { ALL }

    enum class SortOrder { USER_DEFINED, ALPHABETICAL }

    /**
     * feedView shows the followed sections through SectionsAdapter; recyclerView is the custom
     * feeds list and starts hidden.
     */
    val feedView = RecyclerView(activity)
    val recyclerView = RecyclerView(activity)
    val rootView = FrameLayout(activity)
    var showCustomFeeds = false
        private set
    private val adapter = SectionsAdapter()

    init {
        feedView.layoutManager = LinearLayoutManager(activity)
        feedView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.visibility = View.GONE
        rootView.addView(feedView)
        rootView.addView(recyclerView)
    }

    /**
     * Always sets the two lists to opposite visibility, so exactly one of them shows.
     */
    fun setCustomFeedsMode(show: Boolean) {
        showCustomFeeds = show
        recyclerView.visibility = if (show) View.VISIBLE else View.GONE
        feedView.visibility = if (show) View.GONE else View.VISIBLE
    }

    override fun getView(): View = rootView

    override fun onSelected(tabId: String?, from: String?) {
        // The custom feeds list shows only when the feature is on and the tab id is
        // "tab_custom_feeds"; any other tab shows the sections.
        setCustomFeedsMode(customFeedsEnabled && tabId == "tab_custom_feeds")
        // The list is rebuilt on every selection, so follows and filter changes made elsewhere
        // appear when the page returns.
        adapter.update()
    }

    override fun onDeselected() {}

    private inner class SectionsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var sections: List<Section> = emptyList()

        fun update() {
            val filterText = state.filterText().toString()
            val followed = FlipboardManager.instance.currentUser.sections
                .filter { SectionTitleFilter(filterText).invoke(it) == true }
            // Alphabetical order compares lowercased titles, so "apple" comes before "Banana", and
            // null titles sort first; USER_DEFINED keeps the user's own order.
            sections = if (state.sortOrder() == SortOrder.ALPHABETICAL) followed.sortedBy { it.title?.lowercase() } else followed
            // The whole list is replaced, so the adapter signals a full data change.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = sections.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val section = sections[position]
            (holder.itemView as TextView).text = section.title
            holder.itemView.setOnClickListener { SectionFragmentBuilder(section).launch(activity, "toc") }
        }
    }
}
