package unnamed

import flipboard.model.FeedItem

/** Row for a storyboard section item. */
class SectionStoryboardRow(item: FeedSectionItem<FeedItem>, grouped: Boolean) :
    FeedItemRow<FeedSectionItem<FeedItem>>(RowViewType.ITEM_SECTION_STORYBOARD, item, grouped, false)
