package unnamed

/**
 * Page of feed items with an optional header and a status.
 */
interface PagedFeedItems : Descriptor {
  val source: FeedEntry

  val header: PageHeader?

  val itemList: List<PagedItem>

  fun isEmpty(): Boolean

  val status: PageStatus
}
