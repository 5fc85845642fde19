package unnamed

import flipboard.model.FeedItem

/** Carousel card of recommended magazines from a recommendation group. */
class MagazineRecRow(val entry: GroupSectionLink<FeedItem>, val items: List<SectionListItem>) :
    FeedRow(RowViewType.RECOMMENDED_MAGAZINES_CARD, true, false, false)
