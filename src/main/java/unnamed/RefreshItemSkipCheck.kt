package unnamed

import flipboard.model.FeedItem
import flipboard.service.FeedUpdater
import io.reactivex.rxjava3.functions.Predicate

class RefreshItemSkipCheck(private val requestId: Long) : Predicate<FeedItem> {
    override fun test(item: FeedItem) = FeedUpdater.shouldSkipItem(requestId, item)
}
