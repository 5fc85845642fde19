/*
 * Passes an item on only when the updater's metadata call returns false for it; that call is made
 * for every item, with the account and the state.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.service.AppUser
import flipboard.service.FeedUpdater
import io.reactivex.rxjava3.functions.Predicate

/** Takes the user metadata item out of the stream, applying it to the account. */
class RefreshUserMetadataCheck(private val requestId: Long, private val account: AppUser, private val userState: UserStateUpdate) : Predicate<FeedItem> {
    override fun test(item: FeedItem) = !FeedUpdater.processUserMetadata(requestId, account, item, userState)
}
