package unnamed

import flipboard.model.FeedItem

/** Condensed package header, used when the package is shown inside a parent section. */
class FranchiseCarouselRow(source: SectionCoverItem<FeedItem>, val canFollow: Boolean) :
    FeedItemCardModel(RowViewType.FEED_HEADER_PACKAGE_CONDENSED, source), HeaderItem
