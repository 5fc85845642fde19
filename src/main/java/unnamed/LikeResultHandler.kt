/*
 * Handles the server reply to a like or unlike on a feed item. A reply counts as successful only
 * when success is set and the code is 200. It then sends a usage event, records an ad metric for
 * likes on items with ad metrics, adjusts a locally stored like counter and posts a
 * LocalServiceBinding for the current user on the user event bus. Any other reply only logs its
 * error message.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.model.FeedItem
import flipboard.model.FlapObjectResult
import flipboard.service.AppUser
import flipboard.service.PaginatorAdManager
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

class LikeResultHandler<T>(
    val like: Boolean,
    val section: Section,
    val item: FeedItem,
    val promoted: Boolean,
    val navFrom: String
) : Consumer<FlapObjectResult<Any>> {

    override fun accept(result: FlapObjectResult<Any>) {
        if (result.success && result.code == 200) {
            val eventBuilder = UsageEvents.buildItemEvent(
                UsageEvent.EventCategory.item,
                when {
                    like -> UsageEvent.EventAction.like
                    else -> UsageEvent.EventAction.unlike
                },
                section,
                item,
                item.service,
                -1
            )
            // Section items also carry their section's remoteid as the method field. That value
            // may be null.
            if (item.isSection()) {
                eventBuilder.set(UsageEvent.CommonEventData.method, item.section?.remoteid)
            }
            // The event is marked promoted if either the caller's flag or the item itself says so.
            if (promoted || item.isPromoted()) {
                eventBuilder.set(UsageEvent.CommonEventData.promoted, true)
            }
            eventBuilder.set(UsageEvent.CommonEventData.nav_from, navFrom)
            eventBuilder.submit(true)
            val metrics = item.adMetricValues
            // Only likes are reported to the ad manager, and only when the item has ad metric
            // values.
            if (like && metrics != null) {
                PaginatorAdManager.logAdMetricFlag(metrics.like, item.flintAd, true, null, false)
            }

            val app = FlipboardManager.instance.currentUser
            val preferences = PreferenceStore.preferences()
            // The counter moves by one per reply and has no floor. A stored 0 followed by an
            // unlike gives -1, and 3 with a like gives 4.
            val localLikeCount = preferences.getInt("local_like_count", 0) + if (like) 1 else -1
            preferences.edit().putInt("local_like_count", localLikeCount).apply()
            AppUser.eventBus.subject.onNext(LocalServiceBinding(app))
        } else {
            Logger.main.error(result.errormessage)
        }
    }
}
