package unnamed

import flipboard.model.SearchResultItem
import io.reactivex.rxjava3.functions.Consumer
import java.util.Locale

/**
 * Updates the search suggestions with the search query as top entry,
 * followed by the result titles that differ from the lowercased query.
 */
class SearchResultsUpdater<T : Any>(private val model: SearchAutoSuggestView) : Consumer<T> {
    /**
     * Only Results states change the list. Any other state leaves the suggestions untouched, and
     * the cast throws if the value is not a SearchState.
     */
    override fun accept(searchState: T) {
        searchState as SearchAnalytics.SearchState
        when (searchState) {
            is SearchAnalytics.SearchState.Results -> {
                val items = searchState.items
                val query = searchState.query!!
                val adapter = model.suggestionAdapter
                val suggestions = mutableListOf<SuggestionItem>()
                suggestions.add(SuggestionItem(query))
                // Titles are compared with the lowercased query, so a title matching the query
                // only in case stays in the list. A null title throws.
                val results = items
                    .filter { it.title != query.lowercase(Locale.getDefault()) }
                    .map { item -> SuggestionItem(item.title!!) }
                suggestions.addAll(results)
                adapter.items = suggestions
                adapter.notifyDataSetChanged()
            }
        }
    }
}
