/*
 * Wraps a server answer whose items come as one list.
 */
package flipboard.model

/** An answer that holds its feed items as one list, not streamed line by line. */
class FeedItemStream {
    var stream: List<FeedItem>? = null
}
