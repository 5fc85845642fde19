/*
 * Flags feed items that the server marked as phantom follows.
 */
package unnamed

import flipboard.model.FeedItem

/**
 * Only a Boolean true in the usage map counts. A missing key or any other value gives false.
 */
object PhantomFollows {
    /** The server marks an item shown for a follow the user did not make in its usage data. */
    @JvmStatic
    fun isPhantomFollow(item: FeedItem) = item.findAdditionalUsage()["phantom_follow"] == true
}
