package unnamed

import flipboard.model.FeedItem

/** Header of a package feed, built from its cover. */
class PackageHeaderModel(source: SectionCoverItem<FeedItem>, val canFollow: Boolean, val hideDividers: Boolean) :
    FeedItemCardModel(RowViewType.FEED_HEADER_PACKAGE, source), HeaderItem
