/*
 * Caches up to 200 feed items in memory with least-recently-used eviction. Items with a null id
 * are never stored.
 */
package unnamed

import android.util.LruCache
import flipboard.model.FeedItem
import flipboard.service.Section

object FeedItemCache {
val cache = LruCache<String, FeedItem>(200)

@JvmStatic
fun add(feedItem: FeedItem, sectionIdentifier: Section?) {
    put(feedItem, sectionIdentifier?.tocSection?.remoteid)
}

fun put(feedItem: FeedItem, sectionIdentifier: String?) {
    val id = feedItem.id
    if (id != null) {
        // A null section id drops out of the key, so item "a1" is keyed "a1" on its own, or
        // "s1|a1" under section "s1".
        val key = listOfNotNull(
            sectionIdentifier,
            id
        ).joinToString("|")
        cache.put(key, feedItem)
    }
}
}
