/*
 * A standalone home carousel cover row with no dividers that keeps its cover items in the given
 * order and tracks whether it was dismissed.
 */
package unnamed

import flipboard.model.FeedItem

class HomeCarouselCoverItem(
    coverItems: List<PackageItemModel<FeedItem>>
) : FeedRow(RowViewType.ITEM_HOME_CAROUSEL_COVER, isStandalone = true, showsDividerAbove = false, showsDividerBelow = false),
    DismissibleItem {

    val coverItems: List<PackageItemModel<FeedItem>> = coverItems

    /**
     * Computed once at construction and sorted by descending image width times height; an item
     * without an image counts as area 0.
     */
    val sortedItems: List<FeedItemInfo> = coverItems
        .map { coverItem -> FeedItemInfo(coverItem) }
        .sortedWith(ImageAreaComparator())

    /**
     * Starts false; markAsDismissed sets it, and nothing here clears it.
     */
    private var dismissed: Boolean = false

    override fun markAsDismissed() {
        dismissed = true
    }

    override fun isDismissed(): Boolean = dismissed
}
