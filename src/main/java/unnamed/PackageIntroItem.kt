/*
 * Copies the intro fields once, at construction. The description is null when the item has no
 * author section link.
 */
package unnamed

import flipboard.model.FeedItem

/** Intro text of a package, with its author. */
class PackageIntroItem(status: StatusItem<FeedItem>) :
    FeedItemRow<StatusItem<FeedItem>>(RowViewType.ITEM_INTRO, status, false, false) {
    val introText = status.text
    val authorName = status.authorItem.name
    val authorDescription = status.data.item.authorSectionLink?.description
}
