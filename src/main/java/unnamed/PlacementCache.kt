/*
 * Builds placed posts for a feed and keeps the timestamp, position and pin state of pinned posts
 * across calls. Each post reads its cached entry to fill the next-timestamp, next-position and
 * next-pin values, and then its current state updates the cache. Because the cache is shared
 * across calls, each result depends on the posts seen in earlier calls.
 */
package unnamed

class PlacementCache {

    val cache = LongSparseArray<PlacementEntry>()

    fun computePlacements(
        feedContent: FeedEntry,
        density: androidx.compose.ui.platform.a,
    ): PlacementResult {
        val posts = LongSparseArray<PlacedPost>(feedContent.posts.size)

        for (post in feedContent.posts) {
            val id = post.id

            val cachedPlacement = cache.get(id)

            val nextTimestamp = if (cachedPlacement == null) {
                post.timestamp
            } else {
                cachedPlacement.timestamp
            }

            val nextPin = if (cachedPlacement == null) {
                false
            } else {
                cachedPlacement.pinned
            }

            val nextPosition = if (cachedPlacement == null) {
                post.localPosition
            } else {
                // A cached position is passed through density.l, while an uncached post keeps its
                // own localPosition.
                density.l(cachedPlacement.position)
            }

            posts.put(
                id,
                PlacedPost(
                    id,
                    post.timestamp,
                    post.localPosition,
                    post.pinned,
                    post.weight,
                    nextTimestamp,
                    nextPosition,
                    nextPin,
                    post.kind,
                    post.history,
                    post.delta,
                    post.origin,
                )
            )
            // Only pinned posts stay cached, storing position rather than localPosition. An
            // unpinned post drops its entry, so the next call falls back to the post's own values.
            if (post.pinned) {
                cache.put(id, PlacementEntry(post.timestamp, post.position, post.pinned))
            } else {
                cache.delete(id)
            }
        }

        return PlacementResult(posts, feedContent)
    }

    class PlacementEntry(
        val timestamp: Long,
        val position: Long,
        val pinned: Boolean,
    )
}
