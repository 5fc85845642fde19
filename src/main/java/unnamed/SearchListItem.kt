/*
 * Row models for search results. Each is tagged with a fixed view type (0, 2, 3, 6, 8 or 9) that
 * the results adapter switches on, and SpacingPlaceholder accepts any type. Extensions on
 * Section.Event turn an added item into a StoryItem when it converts to a valid request.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.model.SearchResultItem
import flipboard.model.toValidItem
import flipboard.service.Section

/** One row of a search results list; [viewType] picks its holder in [SearchResultsAdapter]. */
abstract class SearchListItem(val viewType: Int)

class TopicItem(val searchResult: SearchResultItem) : SearchListItem(0)

class GeneralItem(val searchResult: SearchResultItem) : SearchListItem(2)

/** The "see all" row that closes a group; [moreResult] is the server's key for the rest of [category]. */
class TopicResultItem(val category: String, val text: String, val moreResult: String, val showAll: Boolean, url: String?) :
    SearchListItem(3) {
    /**
     * Falls back to moreResult when no URL is given, so url is never null.
     */
    val url = url ?: moreResult
}

class EmptyTabPlaceholder : SearchListItem(6)

class ListItemPlaceholder : SearchListItem(8)

/** A row of the given view type that shows only its layout, such as the "fetching more" row. */
class SpacingPlaceholder(viewType: Int) : SearchListItem(viewType)

/** A story of the section the search found for the query, shown on the stories tab. */
class StoryItem(val section: Section, val request: Request<FeedItem>) : SearchListItem(9)

/** True for an event that brings a new item of the section. */
fun Section.Event.hasItems(): Boolean = this is Section.Event.ItemAdded

/** The stories tab rows for the item this event brings: posts only. */
fun Section.Event.toListItems(section: Section): List<SearchListItem> {
    // Any other event, or an item that toValidItem does not turn into a Request<FeedItem>, yields
    // an empty list.
    val post = (this as? Section.Event.ItemAdded)?.item?.toValidItem() as? Request<FeedItem> ?: return emptyList()
    return listOf(StoryItem(section, post))
}
