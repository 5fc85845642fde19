/*
 * Refreshes the owner view's suggestions on every value, ignoring the value.
 */
package unnamed

class ActionConsumer<T>(private val owner: SearchSuggestionsView) : CheckedConsumer<T> {
    override fun accept(state: T) {
        owner.refreshSuggestions()
    }
}
