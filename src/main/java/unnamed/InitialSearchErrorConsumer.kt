/*
 * On a failed initial search, shows an error toast and logs the attempt with zero results, no top
 * result and the elapsed time. Tabs and view state are left unchanged.
 */
package unnamed

import flipboard.core.R
import io.reactivex.rxjava3.functions.Consumer

class InitialSearchErrorConsumer<T>(
    private val `val$startTime`: Long,
    private val receiver: SearchScreen,
    private val `val$value`: String,
    private val `val$feedType`: String
) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        UiUtils.showToast(R.string.something_wrong_error_message, receiver.activity)
        val loadingTime = System.currentTimeMillis() - `val$startTime`
        SearchAnalytics.logSearchResult(
                `val$value`,
                receiver.query,
                0,
                "initial_search",
                0,
                `val$feedType`,
                loadingTime,
                0
        )
    }
}
