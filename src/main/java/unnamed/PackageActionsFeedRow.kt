package unnamed

/** The share footer closing a feed; an edition's footer offers the small share button only. */
class PackageActionsFeedRow(val showEditionFooter: Boolean) : FeedRow(RowViewType.FEED_ACTIONS, false, true, false)
