/*
 * Handles a tap on a suggestion row by searching for the row's text, with "autosuggest" as the
 * origin.
 */
package unnamed

import android.view.View

/** Searches for the tapped suggestion. */
class SuggestionClickListener(
    private val view: SearchAutoSuggestView,
    private val holder: SearchAutoSuggestView.SuggestionAdapter.SuggestionViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // bindingAdapterPosition is read at click time, so the tap follows the row's current
        // position in the adapter rather than the position it had when it was bound.
        val suggestion = view.suggestionAdapter.items[holder.bindingAdapterPosition]
        view.searchHost(suggestion.text, "autosuggest")
    }
}
