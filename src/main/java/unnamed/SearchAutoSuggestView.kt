/*
 * Builds a vertical RecyclerView of search suggestions and keeps it fed from search events.
 * SearchAnalytics events are passed to LifecycleBinder.bindToView with this list, moved to the
 * main thread, and handed to SearchResultsUpdater together with this view. The adapter shows only
 * each item's text. A tap on a row goes to SuggestionClickListener, which receives this view and
 * the row's holder.
 */
package unnamed

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.FlipboardActivity
import flipboard.core.R

class SearchAutoSuggestView(activity: FlipboardActivity, val searchHost: (String, String) -> Unit) {
    val suggestionAdapter = SuggestionAdapter()
    val recyclerView = RecyclerView(activity, null).apply {
        layoutManager = LinearLayoutManager(activity)
        adapter = suggestionAdapter
    }

    init {
        // Updates are moved to the main thread because RecyclerView and its adapter must be
        // changed there.
        LifecycleBinder.bindToView(SearchAnalytics.searchEvents.subject, recyclerView)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(SearchResultsUpdater(this))
            .subscribe()
    }

    inner class SuggestionAdapter : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {
        /**
         * Starts empty, so getItemCount reports 0 until a list is assigned.
         */
        var items: List<SuggestionItem> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SuggestionViewHolder(parent)

        override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
            holder.itemTextView.text = items[position].text
        }

        override fun getItemCount() = items.size

        inner class SuggestionViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.search_auto_suggest, parent, false)) {
            val itemTextView: TextView by bindView(R.id.search_auto_suggest_text)
            val imageView: ImageView by bindView(R.id.search_auto_suggest_icon)

            init {
                // The icon is tinted once per holder with the theme's buttonReducedContrast color,
                // not on every bind; the click listener is likewise set once and reused across
                // binds.
                imageView.setColorFilter(ColorUtil.colorFilter(ThemeUtils.getThemeAttrColor(R.attr.buttonReducedContrast, itemView.context)))

                itemView.setOnClickListener(SuggestionClickListener(this@SearchAutoSuggestView, this))
            }
        }
    }
}
