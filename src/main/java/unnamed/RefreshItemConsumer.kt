/*
 * Forwards each streamed item to the feed updater, together with the request id, account, section,
 * state and refresh flags; the updater does the work.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.service.AppUser
import flipboard.service.FeedUpdater
import flipboard.service.Section
import io.reactivex.rxjava3.functions.Consumer

/** Applies each item of a refresh to its section; the first [limit] items are the new page. */
class RefreshItemConsumer(
    private val requestId: Long,
    private val account: AppUser,
    private val section: Section,
    private val wasAutoRefresh: Boolean,
    private val limit: Int,
    private val itemState: ItemListState
) : Consumer<FeedItem> {
    override fun accept(item: FeedItem) {
        // The two flags are opposites: an auto refresh passes true then false, and a manual one
        // passes false then true.
        FeedUpdater.applyItemToSection(requestId, account, item, section, wasAutoRefresh, !wasAutoRefresh, itemState)
    }
}
