/*
 * Inserts a feed item into the presenter's adapter directly after the layout manager's current
 * position, but only if the item converts to a valid item.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.model.toValidItem

class FeedItemInserter(private val receiver: PackageFeedPresenter) : (FeedItem) -> Unit {
    override fun invoke(feedItem: FeedItem) {
        feedItem.toValidItem()?.let { item ->
            val nextItemIndex = receiver.layoutManager.currentItemPosition() + 1
            // A current position below 0, such as -1, gives an index of 0 or less and skips
            // insertion; position 3 inserts at 4.
            if (nextItemIndex > 0) {
                PackageFeedPresenter.LOGGER.log("Inserting item at $nextItemIndex.")
                val adapter = receiver.adapter
                // Items with no configured size default to Large; if the adapter cannot build a
                // package item, nothing is added or notified.
                adapter.createPackageItem(item.config.size ?: PackageItemModel.Size.Large, item, null, null)?.also { pi ->
                    adapter.items.add(nextItemIndex, pi)
                    adapter.notifyInserted(nextItemIndex)
                    PackageFeedAdapter.LOG.log("Successfully inserted an item at $nextItemIndex.")
                }
            }
        }
    }
}
