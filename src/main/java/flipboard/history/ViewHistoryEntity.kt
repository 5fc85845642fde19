package flipboard.history

import flipboard.model.FeedItem
import unnamed.PackageItemModel

/**
 * One row of the view_history table: an item the user viewed, with the fields that history search
 * matches on.
 */
data class ViewHistoryEntity(
    val id: String,
    val timeViewed: Long,
    val validItem: PackageItemModel<FeedItem>,
    val title: String?,
    val publisherName: String?,
    val domainName: String?,
    val itemType: String,
)
