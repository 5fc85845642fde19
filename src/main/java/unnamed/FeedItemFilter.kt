/*
 * RxJava predicate that casts each value to FeedItem, so other types throw ClassCastException. It
 * passes the value only when FeedUpdater.handleUserReset accepts it for the stored id.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.service.FeedUpdater

public class FeedItemFilter<T>(private val id: Long) : io.reactivex.rxjava3.functions.Predicate<Any> {
    public override fun test(t: Any): Boolean {
        return FeedUpdater.handleUserReset(id, t as FeedItem)
    }
}
