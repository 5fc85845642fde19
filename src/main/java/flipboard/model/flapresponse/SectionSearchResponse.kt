/*
 * Wraps the sections found on one page of a section search.
 */
package flipboard.model.flapresponse

import flipboard.model.SearchResultItem

/** One page of a section search: the matching sections. */
class SectionSearchResponse {
    /**
     * Empty, never null, when the server sends none.
     */
    var searchResultItems: List<SearchResultItem> = emptyList()
}
