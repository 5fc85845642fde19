package unnamed

import flipboard.model.FeedItem
import flipboard.service.FeedUpdater

class AbbreviatedItemResolver<T, R>(
    private val itemsById: LinkedHashMap<String, FeedItem>,
    private val logId: Long,
) : MapFunction<FeedItem, FeedItem> {
    override fun apply(item: FeedItem): FeedItem {
        val itemId = item.id
        if (itemId != null && item.type == null) { // this is an abbreviated item
            val mappedItem = itemsById[itemId]
            // The full item takes the abbreviated item's section id; unmatched abbreviated items
            // pass through unchanged.
            if (mappedItem != null) {
                mappedItem.sectionID = item.sectionID
                return mappedItem
            }
            FeedUpdater.log.trace {
                "[$logId]     couldn't find existing item match for abbreviated item ($itemId)"
            }
        }
        return item
    }
}
