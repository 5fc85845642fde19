/*
 * Describes an annotated feed made of an optional header, a flag for further pages, and a list of
 * entries that may be null.
 */
package unnamed

interface FeedSource : Annotated {

    val header: FeedHeader?

    val hasMore: Boolean
    val items: List<FeedEntry?>
}
