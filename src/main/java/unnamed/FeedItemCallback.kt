/*
 * Attaches fetched activity results to feed items by matching ids.
 */
package unnamed

import flipboard.model.CommentaryResult
import flipboard.model.FeedItem
import kotlin.Unit

/** Hands each fetched activity to its feed item, which keeps it for the entry's ttl in seconds. */
class FeedItemCallback(private val itemMap: Map<String, FeedItem>) : (CommentaryResult<FeedItem>) -> Unit {
    override fun invoke(result: CommentaryResult<FeedItem>) {
        val now = System.currentTimeMillis()
        for (activity in result.items) {
            // Ids absent from the map are skipped; a ttl of 60 gives an expiry of now plus 60000
            // ms.
            itemMap[activity.id]?.setActivity(activity, now + activity.ttl * 1000)
        }
    }
}
