/*
 * Groups search results of one category with its title.
 */
package flipboard.model

/** A group of search results of one kind; [moreResult] is set when the server holds more of them. */
class SearchResultCategory {
    var category: String? = null
    var categoryTitle: String? = null
    /**
     * Defaults to an empty list, never null.
     */
    var searchResultItems: List<SearchResultItem> = emptyList()
    var moreResult: String? = null
}
