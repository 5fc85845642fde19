/*
 * Wraps one search result item as a search list entry.
 */
package unnamed

import flipboard.model.SearchResultItem

class SearchResultHolder(val searchResult: SearchResultItem) : SearchListItem(1)
