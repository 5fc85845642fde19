/*
 * Handles a show-less tap on a feed item. It logs one usage event, sends one flag request per
 * selected topic, and emits an off-topic feedback result to the current user's feed action events.
 * The action sheet is then dismissed.
 */
package unnamed

import android.view.View
import flipboard.gui.section.TopicLink
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.service.FlipboardManager
import flipboard.service.AppUser
import flipboard.toolbox.usage.UsageEvent
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Reports the selected topics of an item as off-topic when clicked.
 */
class ShowLessClickListener(
    val topics: LinkedHashSet<TopicLink>,
    val item: FeedItem,
    val section: Section,
    val navFrom: String,
    val dialog: ActionSheetBuilder,
) : View.OnClickListener {

    override fun onClick(v: View) {
        val topicIds = topics.map { it.remoteId }
        // Remote ids 12 and 34 give "12,34". An empty set gives an empty string, which leaves
        // target_id unset.
        val topicIdsString = topicIds.joinToString(",")
        // success is 1 when any topic is selected and 0 otherwise, so an empty tap is still
        // logged.
        val b = if (!topics.isEmpty()) 1 else 0

        val usageEventData = UsageEvents.buildItemEvent(
            UsageEvent.EventCategory.item,
            UsageEvent.EventAction.show_less,
            section,
            item,
            null,
            -1,
        )
        usageEventData.set(UsageEvent.CommonEventData.success, b)
        usageEventData.set(UsageEvent.CommonEventData.method, "off_topic")
        usageEventData.set(UsageEvent.CommonEventData.nav_from, navFrom)

        if (topicIdsString.isNotEmpty()) {
            usageEventData.set(UsageEvent.CommonEventData.target_id, topicIdsString)
        }

        usageEventData.submit()

        // Group sections flag with reportGroupPost and others with offtopic. Each request is
        // subscribed on the io scheduler with only a LoggingObserver, so the click never waits for
        // a result.
        topics.forEach { topic ->
            val flipboardService = FlipboardManager.instance.apiClient.getService()
                .flagItem(
                    item.socialActivityId,
                    topic.remoteId,
                    item.sourceURL,
                    if (section.isGroup()) "reportGroupPost" else "offtopic",
                )
            flipboardService.subscribeOn(Schedulers.io())
                .subscribeWith(LoggingObserver())
        }
        // The feedback result is emitted only when at least one flag request was sent.
        if (!topics.isEmpty()) {
            FlipboardManager.instance.currentUser.feedActionEvents.subject.onNext(
                AppUser.FeedActionResult(AppUser.FeedbackReason.OFF_TOPIC, item)
            )
        }
        // The sheet closes in every case, including when no topic was selected.
        dialog.dismiss()
    }
}
