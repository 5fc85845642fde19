/*
 * Wraps the categories of a grouped search answer.
 */
package flipboard.model

/** The answer of a grouped section search. */
class SearchResultStream {
    var stream: List<SearchResultCategory>? = null
}
