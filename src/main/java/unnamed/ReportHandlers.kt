/*
 * Report handlers for a feed item. Each invoke sends the flag request in the background and
 * submits an item report usage event. The subclasses only fix the reason string that both the
 * server and the event receive, such as offtopic or paywall.
 */
package unnamed

import android.app.Activity
import flipboard.gui.section.TopicLink
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import io.reactivex.rxjava3.schedulers.Schedulers

/** Reports [item] for [reason]: flags it with the server and submits the report usage event. */
open class ItemReportHandler(val item: FeedItem, val section: Section, val navFrom: String?, val reason: String) : (ActionSheetBuilder) -> Unit {
    override fun invoke(sheet: ActionSheetBuilder) {
        // The request is sent on the IO scheduler and is not awaited, so the usage event below is
        // submitted right away, whatever the server answers.
        FlipboardManager.instance.apiClient.getService()
            .flagItem(item.id, section.remoteid, item.sourceURL, reason)
            .subscribeOn(Schedulers.io())
            .subscribeQuietly()
        // success is always 1 because it is set before the request's outcome is known. target_id
        // carries the same reason string the server was sent.
        UsageEvents.buildItemEvent(UsageEvent.EventCategory.item, UsageEvent.EventAction.report, section, item, null, -1).apply {
            set(UsageEvent.CommonEventData.success, 1)
            set(UsageEvent.CommonEventData.nav_from, navFrom)
            set(UsageEvent.CommonEventData.target_id, reason)
        }.submit()
    }
}

class OffTopicReportHandler(val activity: Activity, item: FeedItem, section: Section, navFrom: String?, val otherTopics: List<TopicLink>) :
    ItemReportHandler(item, section, navFrom, "offtopic")

class PaywallReportHandler(item: FeedItem, section: Section, navFrom: String?) : ItemReportHandler(item, section, navFrom, "paywall")

class IntrusiveAdsReportHandler(val activity: Activity, item: FeedItem, section: Section, navFrom: String?) :
    ItemReportHandler(item, section, navFrom, "intrusive_ads")

class InfringementReportHandler(val activity: Activity, item: FeedItem, section: Section, navFrom: String?) :
    ItemReportHandler(item, section, navFrom, "infringement")

class OffensiveReportHandler(val activity: Activity, item: FeedItem, section: Section, navFrom: String?) :
    ItemReportHandler(item, section, navFrom, "offensive")

class ExplicitReportHandler(val activity: Activity, item: FeedItem, section: Section, navFrom: String?) :
    ItemReportHandler(item, section, navFrom, "explicit")

class ObjectionableReportHandler(val activity: Activity, item: FeedItem, section: Section, navFrom: String?) :
    ItemReportHandler(item, section, navFrom, "objectionable")
