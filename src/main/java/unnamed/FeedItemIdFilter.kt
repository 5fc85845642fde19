/*
 * Item filter whose test returns FeedUpdater.shouldSkipItem for the stored itemId and the given
 * item.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.service.FeedUpdater

class FeedItemIdFilter<T>(
    val itemId: Long,
) : ItemFilter<FeedItem> {
    override fun test(item: FeedItem): Boolean = FeedUpdater.shouldSkipItem(itemId, item)
}
