/*
 * Feed row of type FRANCHISE_SINGLE for one package item, keyed by its group's name.
 */
package unnamed

import flipboard.model.FeedItem

class FranchiseFeedState(
    group: GroupSectionLink<FeedItem>,
    val source: PackageItemModel<FeedItem>,
) : FeedItemRow<PackageItemModel<FeedItem>>(
    RowViewType.FRANCHISE_SINGLE,
    source,
    false,
    false
) {
    val key = group.groupName
}
