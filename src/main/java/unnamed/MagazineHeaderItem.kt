/*
 * Card model for a magazine feed header, built from a section cover plus a compact flag.
 */
package unnamed

import flipboard.model.FeedItem

class MagazineHeaderItem(sectionCover: SectionCoverItem<FeedItem>, val isCompact: Boolean) : FeedItemCardModel(
    RowViewType.FEED_HEADER_MAGAZINE, sectionCover)
