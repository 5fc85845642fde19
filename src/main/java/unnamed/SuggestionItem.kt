package unnamed

/** One row of the search suggestions: the typed query or a matching result's title. */
class SuggestionItem(val text: String)
