/*
 * Wraps a JSON stream iterator as a lazy Kotlin Iterable.
 */
package unnamed

import flipboard.model.FeedItem

/** The items of a streamed response; the stream is closed once the last one is read. */
class FeedItemStreamSource(private val stream: JsonStreamIterator<FeedItem>) : Iterable<FeedItem> {
    override fun iterator(): Iterator<FeedItem> = iterator {
        // use closes the stream when the loop ends or throws; null items are skipped.
        stream.use { items ->
            while (items.hasNext()) items.next()?.let { yield(it) }
        }
    }
}
