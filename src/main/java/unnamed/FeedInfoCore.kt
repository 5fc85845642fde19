/*
 * Immutable feed summary: remoteId, service and title are required, while feedType, description
 * and image may be null.
 */
package unnamed

import com.flipboard.data.models.ValidImage

data class FeedInfoCore(
    val remoteId: String,
    val feedType: FeedType?,
    val service: FeedService,
    val title: String,
    val description: String?,
    val image: ValidImage?,
)
