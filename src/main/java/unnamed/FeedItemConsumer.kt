/*
 * Each emitted value is cast to FeedItem and applied to the stored section through FeedUpdater,
 * with the stored timestamp, user and callback. A value of any other type throws
 * ClassCastException.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.model.FeedItem
import flipboard.service.AppUser
import flipboard.service.FeedUpdater
import flipboard.service.Section

class FeedItemConsumer<T>(
    val timestamp: Long,
    val callback: ItemListState,
    val section: Section,
    val feedService: AppUser
) : Consumer<T> where T : Any {
    override fun accept(o: T) {
        FeedUpdater.applyItemToSection(
            timestamp,
            feedService,
            o as FeedItem,
            section,
            true,
            false,
            callback
        )
    }
}
