package unnamed

import io.reactivex.rxjava3.functions.Consumer

/** Shows the suggestions of the latest typed text; any other search state clears them. */
class SuggestionListConsumer(private val view: SearchAutoSuggestView) : Consumer<SearchAnalytics.SearchState> {
    override fun accept(state: SearchAnalytics.SearchState) {
        view.suggestionAdapter.items = (state as? SearchAnalytics.SearchState.Results)?.items.orEmpty()
        view.suggestionAdapter.notifyDataSetChanged()
    }
}
