package unnamed

/** The item whose page the web view shows, and the URL its Referer header names. */
class DetailReferrer(@JvmField val itemHolder: FeedItemHolder, @JvmField val url: String)
