/*
 * Row model that copies a section item's image, title and author for display.
 */
package unnamed

import flipboard.model.FeedItem

/** Row for an item that stands for a section; group members show no attribution. */
class SectionListItem(item: FeedSectionItem<FeedItem>, grouped: Boolean) :
    FeedItemRow<FeedSectionItem<FeedItem>>(RowViewType.ITEM_SECTION, item, grouped, false) {
    val showAttribution = !grouped
    /**
     * These values are read from item once, when the row is built.
     */
    val image = item.image
    val title = item.title
    val avatar = item.authorItem.image
    val author = item.authorItem.name
}
