package unnamed

import flipboard.model.FeedItem
import flipboard.model.toValidItem

internal class SourceUrlCollector(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : BoundMethodReference(arity, receiver, owner, name, signature, flags), Function0 {
    override fun invoke(): Any {
        val fd = receiver as SectionFeedPage
        val adapter = fd.adapter
        val lastVisiblePosition = fd.lastVisiblePosition
        val adInsertionRange = getAdInsertionRangeNgl()
        val adInsertionIndex = adapter.findAdInsertionIndex(lastVisiblePosition, null)
        val list = adapter.items
        // Starts one row before the ad insertion index, clamped to 0. For example, index 5 starts
        // at row 4, and index 0 starts at row 0.
        val lastFullyVisiblePositionBefore = adInsertionIndex - 1
        return list
            .subList(if (lastFullyVisiblePositionBefore < 0) 0 else lastFullyVisiblePositionBefore, list.size)
            .flatMap {
                // Rows of other kinds add nothing. Null items and items without a FeedItem source
                // give no URL, and at most adInsertionRange URLs are returned.
                if (it is ContentItem) {
                    when (it) {
                        is SectionLinksProvider -> it.linkedItems()
                        is FeedItemRow -> listOf(it.item)
                        is ConvertibleItemRow -> listOf(it.feedItem.toValidItem())
                        else -> null
                    } ?: emptyList<PackageItemModel?>()
                } else emptyList<PackageItemModel?>()
            }.mapNotNull { if (it != null) (it.origin.item as FeedItem?)?.sourceURL else null }
            .take(adInsertionRange)
    }

}
