package unnamed

/** How a feed places its ads: [paginated] for a flipped, page-by-page feed, else a scrolling list. */
class AdPlacementConfig(@JvmField val paginated: Boolean)
