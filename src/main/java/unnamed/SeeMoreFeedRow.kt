package unnamed

import flipboard.model.FeedItem

/** "See more" row closing a group that links to its full section. */
class SeeMoreFeedRow(val link: GroupSectionLink<FeedItem>) : FeedRow(RowViewType.SEE_MORE, false, false, true)
