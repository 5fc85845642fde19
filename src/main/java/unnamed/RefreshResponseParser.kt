/*
 * A stateless function object that hands the response body to the feed updater's parser and
 * returns its item stream unchanged.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.service.FeedUpdater
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import okhttp3.ResponseBody

/** Reads an updateFeed response, one item per streamed line, for refresh and load-more alike. */
object RefreshResponseParser : Function<ResponseBody, ObservableSource<FeedItem>> {
    override fun apply(response: ResponseBody): ObservableSource<FeedItem> = FeedUpdater.parseFeedItems(response)
}
