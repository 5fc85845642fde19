/*
 * Base for rows that hold one item model, with grouping fixed at construction.
 */
package unnamed

import flipboard.model.FeedItem

/**
 * A feed row that shows one item; rows of items inside a group are drawn with the thinner divider.
 */
abstract class FeedItemRow<out T : PackageItemModel<FeedItem>>(
    viewType: RowViewType,
    dataModelItem: T,
    fullscreenRotation: Boolean,
    fullPage: Boolean
) : FeedRow(viewType, fullPage, true, true), PackageGroupRow, AdSafeRow {
    val item: T = dataModelItem
    /**
     * The grouped flag is whatever was passed as fullscreenRotation.
     */
    private val grouped = fullscreenRotation

    override fun isGrouped() = grouped
}
