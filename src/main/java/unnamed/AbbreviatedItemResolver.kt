/*
 * Works as an RxJava mapping function that swaps an abbreviated feed item, one with an id but no
 * type, for the full item stored under that id. Unmatched items pass through unchanged after a
 * debug log.
 */
package unnamed

import flipboard.model.FeedItem
import io.reactivex.rxjava3.functions.Function
import flipboard.service.FeedUpdater

class AbbreviatedItemResolver(
    private val itemsById: LinkedHashMap<String, FeedItem>,
    private val logId: Long,
) : Function<FeedItem, FeedItem> {
    override fun apply(item: FeedItem): FeedItem {
        val itemId = item.id
        if (itemId != null && item.type == null) { // this is an abbreviated item
            val mappedItem = itemsById[itemId]
            if (mappedItem != null) {
                // Mutates the stored item shared through the map, so its section id now follows
                // the latest incoming copy.
                mappedItem.sectionID = item.sectionID
                return mappedItem
            }
            FeedUpdater.log.d {
                "[$logId]     couldn't find existing item match for abbreviated item ($itemId)"
            }
        }
        return item
    }
}
