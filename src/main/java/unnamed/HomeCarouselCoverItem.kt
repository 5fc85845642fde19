package unnamed

import flipboard.model.FeedItem

class HomeCarouselCoverItem(
    coverItems: List<PackageItemModel<FeedItem>>
) : FeedRow(FeedRowType.ITEM_HOME_CAROUSEL_COVER, enableSwipe = true, indent = false, endMargin = false),
    Dismissible,
    CoverItemsHolder,
    SortedItemsHolder {

    /**
     * Kept in given order; sortedItems holds the largest-image-first view.
     */
    override val coverItems: List<PackageItemModel<FeedItem>> = coverItems

    val sortedItems: List<FeedItemInfo> = coverItems
        .map { coverItem -> FeedItemInfo(coverItem) }
        .sortedWith(ImageAreaComparator())

    /**
     * Only set to true; a dismissed row never becomes undismissed.
     */
    private var dismissed: Boolean = false

    override fun dismiss() {
        dismissed = true
    }

    override fun isDismissed(): Boolean = dismissed
}
