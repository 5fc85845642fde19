/*
 * Maps feed rows both to counts and to the feed items they contain, using the same type checks.
 */
package unnamed

import flipboard.model.FeedItem

/** How many feed items a row stands for, when counting items between ads. */
object FeedRowSizes {
    /**
     * Example: a carousel with 3 section items counts 3, an item row counts 1 and any other row
     * counts 0; the first matching branch wins.
     */
    fun itemCount(row: FeedRow): Int = when (row) {
        is HomeCarouselCoverItem -> row.coverItems.size
        is CarouselRow -> row.sectionItems.size
        is FeedItemRow<*> -> 1
        else -> 0
    }

    /** The feed items shown by [rows], a carousel or cover row giving each of its items. */
    fun toFeedItems(rows: List<FeedRow>): List<FeedItem> = rows.flatMap { row ->
        when (row) {
            is HomeCarouselCoverItem -> row.coverItems.map { it.data.item }
            is CarouselRow -> row.sectionItems.map { it.data.item }
            is FeedItemRow<*> -> listOf(row.item.data.item)
            else -> emptyList()
        }
    }
}
