/*
 * Builds a RecyclerView of search suggestions: recent searches read as a JSON string list from
 * preferences, then trending searches taken once from the manager at construction, each group led
 * by a header row. refreshSuggestions rebuilds the adapter's list from both, and it runs at init,
 * after the clear control on the recent header wipes the stored list, and when a SearchState.Empty
 * event arrives. Tapping an item passes its text and a search type string to presenter.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.model.SuggestedSearchItem
import com.google.gson.reflect.TypeToken
import flipboard.service.FlipboardManager

class SearchSuggestionsView(activity: FlipboardActivity, val presenter: (String, String) -> Unit) {

    val context: Context = activity
    val adapter = SuggestionAdapter()
    val recyclerView = RecyclerView(activity).apply {
        layoutManager = LinearLayoutManager(context)
        adapter = this@SearchSuggestionsView.adapter
    }

    /**
     * Holds the trending header and rows built once in init; each refresh appends this same list
     * after the recent entries.
     */
    val suggestions = ArrayList<SuggestedSearchItem>()

    init {
        val fm = FlipboardManager.instance
        // Blank tags are dropped, and the trending header is added only if at least one tag
        // remains.
        val trendingTags = fm.trendingSearches.filter { it.isNotEmpty() }
        if (trendingTags.isNotEmpty()) {
            suggestions.add(SuggestedSearchItem(context.getString(R.string.trending_searches), true, SuggestedSearchItem.TYPE_TRENDING))
            suggestions.addAll(trendingTags.map { SuggestedSearchItem(it, false, SuggestedSearchItem.TYPE_TRENDING) })
        }
        refreshSuggestions()
        // Rebuild the list when a matching search event arrives.
        LifecycleBinder.bindToView(SearchAnalytics.searchEvents.subject, recyclerView)
            .filter { it is SearchAnalytics.SearchState.Empty }
            .doOnNext { refreshSuggestions() }
            .subscribe()
    }

    fun refreshSuggestions() {
        val data = ArrayList<SuggestedSearchItem>()
        val json = PreferenceStore.preferences().getString("recent_search_suggestions", null)
        // A missing or blank stored value, or an empty parsed list, leaves out the recent section
        // entirely. Example: recent ["x"] and trending ["a", ""] give Recent header, x, Trending
        // header, a.
        if (json != null && json.isNotBlank()) {
            val recentTags = JsonHelper.listFromJson<String>(json, object : TypeToken<List<String>>() {})
            if (recentTags.isNotEmpty()) {
                data.add(SuggestedSearchItem(context.getString(R.string.recent_searches), true, SuggestedSearchItem.TYPE_RECENT))
                data.addAll(recentTags.map { SuggestedSearchItem(it, false, SuggestedSearchItem.TYPE_RECENT) })
            }
        }
        data.addAll(suggestions)
        adapter.items = data
        // The whole list is replaced, so every row is rebound.
        adapter.notifyDataSetChanged()
    }

    inner class ItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_suggested_item, parent, false)) {
        val textView: TextView = itemView.findViewById<TextView>(R.id.search_suggested_item_text_view)!!
        var searchType: String? = null

        init {
            itemView.setOnClickListener {
                // Before any bind sets searchType, the type sent is an empty string.
                presenter(textView.text.toString(), searchType.orEmpty())
            }
        }
    }

    inner class HeaderViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_suggested_header, parent, false)) {
        val titleView: TextView = itemView.findViewById<TextView>(R.id.search_suggested_header_title_text)!!
        val clearView: TextView = itemView.findViewById<TextView>(R.id.search_suggested_header_clear_text)!!

        init {
            clearView.setOnClickListener {
                // Writing null for the key makes the next refresh skip the recent section.
                PreferenceStore.preferences().edit()
                    .putString("recent_search_suggestions", null)
                    .apply()

                refreshSuggestions()
            }
        }
    }

    inner class SuggestionAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var items: List<SuggestedSearchItem> = emptyList()

        override fun getItemCount(): Int = items.size

        /**
         * Header rows use view type 0 and items use 1; onCreateViewHolder builds a header holder
         * for any type other than 1.
         */
        override fun getItemViewType(position: Int): Int = if (items[position].isHeaderTitle) 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 1) ItemViewHolder(parent) else HeaderViewHolder(parent)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is HeaderViewHolder) {
                val item = items[position]
                val title = item.itemText
                holder.titleView.text = title
                // The clear control is shown only on the header whose text equals the
                // recent-searches string, so the match is by displayed text, not by type.
                holder.clearView.visibility = if (item.itemText == context.getString(R.string.recent_searches)) View.VISIBLE else View.GONE
            } else if (holder is ItemViewHolder) {
                val item = items[position]
                holder.textView.text = item.itemText
                // Any type other than TYPE_RECENT is reported as trending_search.
                holder.searchType = if (item.type == SuggestedSearchItem.TYPE_RECENT) "recent_search" else "trending_search"
            }
        }
    }
}
