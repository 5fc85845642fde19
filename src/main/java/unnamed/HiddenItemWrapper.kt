/*
 * Presents a feed-item row as a HIDDEN_ITEM FeedRow, copying its standalone and divider flags. It
 * keeps the row in feedItems and holds a dismissed flag that only markAsDismissed sets.
 */
package unnamed

import flipboard.model.FeedItem

/**
 * 藏匿项目包装器
 */
class HiddenItemWrapper(row: FeedItemRow<out PackageItemModel<FeedItem>>, val hiddenMessage: Int) : FeedRow(RowViewType.HIDDEN_ITEM, row.isStandalone, row.showsDividerAbove, row.showsDividerBelow), EnabledStateProvider, DismissibleItem {
    val feedItems: FeedItemRow<PackageItemModel<FeedItem>>
    var dismissed = false
    override val isEnabled: Boolean

    init {
        feedItems = row
        // isEnabled is fixed at construction from the row's showsDividerBelow flag.
        isEnabled = row.showsDividerBelow
    }

    /**
     * Mark as dismissed
     *
     */
    override fun markAsDismissed() {
        dismissed = true
    }

    /**
     * Is dismissed
     *
     * @return true if dismissed
     */
    override fun isDismissed(): Boolean {
        return dismissed
    }
}
