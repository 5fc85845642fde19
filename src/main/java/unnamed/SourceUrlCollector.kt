/*
 * Collects source URLs of feed items around the next ad slot of the SectionFeedPage bound as
 * receiver. Starting one item before the ad insertion index, it expands each adapter item into
 * package item models and keeps the non-null FeedItem sourceURLs. It returns at most
 * AdHelper.adInsertionRangeNgl of them.
 */
package unnamed

import flipboard.model.FeedItem
import kotlin.jvm.internal.FunctionReferenceImpl

internal class SourceUrlCollector(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function0<Any?> {
    override fun invoke(): List<String> {
        val fd = receiver as SectionFeedPage
        val adapter = fd.adapter
        val lastVisiblePosition = fd.lastVisiblePosition
        val adInsertionRange = AdHelper.adInsertionRangeNgl
        val adInsertionIndex = adapter.findAdInsertionIndex(lastVisiblePosition, null)
        val list = adapter.items
        val lastFullyVisiblePositionBefore = adInsertionIndex - 1
        // Index 0 gives -1, which is clamped to 0; index 5 starts the scan at item 4.
        return list
            .subList(if (lastFullyVisiblePositionBefore < 0) 0 else lastFullyVisiblePositionBefore, list.size)
            .flatMap {
                when (it) {
                    is SectionLinksProvider -> it.getSectionLinks()
                    is FeedItemRow<*> -> listOf(it.item)
                    is HomeCarouselCoverItem -> it.coverItems
                    else -> null
                } ?: emptyList<PackageItemModel<*>?>()
            }.mapNotNull { if (it != null) (it.data.item as FeedItem?)?.sourceURL else null }
            .take(adInsertionRange)
    }

}
