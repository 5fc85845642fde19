/*
 * Chooses the view type of a status row from its embedded item and its size.
 */
package unnamed

import flipboard.model.FeedItem

/** Row for a status, with the item it embeds (a quoted status or the flipped item) if any. */
class StatusRow(
    val status: StatusItem<FeedItem>,
    val embedded: PackageItemModel<FeedItem>?,
    size: PackageItemModel.Size,
    val number: Int?,
    grouped: Boolean
) : FeedItemRow<StatusItem<FeedItem>>(
    when {
        /**
         * The order of the checks matters. An embedded section picks the section layout even for a
         * Small row. Otherwise Small gets the small layout, and every other size gets the medium
         * one.
         */
        embedded is FeedSectionItem -> RowViewType.ITEM_STATUS_SECTION
        size == PackageItemModel.Size.Small -> RowViewType.ITEM_STATUS_SMALL
        else -> RowViewType.ITEM_STATUS_MEDIUM
    },
    status, grouped, false
)
