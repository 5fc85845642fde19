package unnamed

class ActionConsumer<T>(private val owner: SearchSuggestionsView) : Consumer2<T> {
    override fun accept(state: T) {
        owner.refreshSuggestions()
    }
}
