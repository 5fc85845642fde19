/*
 * Receives a throwable and sets the item's liked state for the section to the opposite of isLiked.
 */
package unnamed

import flipboard.model.FeedItem

class LikeStatusConsumer<T>(
    val item: FeedItem,
    val sectionId: String?,
    val isLiked: Boolean
) : CheckedConsumer<T> {

    override fun accept(t: T) {
        val throwable = t as Throwable
        item.setLikedOnService(sectionId, !isLiked)
    }
}
