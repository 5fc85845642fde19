/*
 * Keeps an item in the stream only when the updater's reset handler returns false for it.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.service.FeedUpdater
import io.reactivex.rxjava3.functions.Predicate

/** Drops the meta item with which the server resets the user, after acting on it. */
class RefreshUserResetCheck(private val requestId: Long) : Predicate<FeedItem> {
    override fun test(item: FeedItem) = !FeedUpdater.handleUserReset(requestId, item)
}
