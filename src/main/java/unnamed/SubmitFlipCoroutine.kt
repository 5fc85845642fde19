/*
 * Submits a flip of the trimmed text, with mentions and an optional target magazine, through the
 * social API. Afterwards, on the main dispatcher, it records settings, refreshes the magazine's
 * section, logs a usage event and reports back through the callback. Each mention is serialized to
 * JSON before the call. An API failure is captured and handed to the callback rather than thrown.
 * isSubmitting is cleared at the end of the suspend function itself, outside the launched block,
 * so it can be reset before the main-thread work and the callback have run.
 */
package unnamed

import android.content.res.Resources
import com.flipboard.data.models.Magazine
import com.flipboard.data.models.MentionLink
import flipboard.model.AdMetricValues
import flipboard.model.FeedItem
import flipboard.service.PaginatorAdManager
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import flipboard.toolbox.usage.UsageEvent.CommonEventData
import flipboard.toolbox.usage.UsageEvent.EventAction
import flipboard.toolbox.usage.UsageEvent.EventCategory
import flipboard.toolbox.usage.UsageEvent.EventDataMethod
import flipboard.toolbox.usage.UsageEvent.EventDataType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import android.util.DisplayMetrics

suspend fun CoroutineScope.submitFlipCoroutine(
    input: LoadState2,
    viewModel: ComposeViewModel,
    state: ComposeState,
    magazine: Magazine?,
    callback: (String?, Throwable?) -> Unit
) {
    // Holds one JSON-encoded MentionLink per mention, in input order.
    val mentionList: MutableList<String> = ArrayList()
    val mentions = input.mentionList()

    for (mention: MentionLink in mentions) {
        mentionList.add(Json.encodeToString(MentionLink.serializer(), mention))
    }
    // This trimmed text is sent as the first API argument. On the main thread, whether it is empty
    // decides if the event is logged as with or without a caption.
    val url = input.text.trim().toString()
    var failure: Throwable? = null

    // The reply id is sent only for a Reply state. The edit id is sent only for an Edit state, and
    // an empty string otherwise. The service comes from the magazine, falling back to the view
    // model's targetServiceId.
    val result = viewModel.socialApi
        .shareWithComment(url,
            (state as? ComposeState.Reply)?.replyId,
            magazine?.magazineTarget,
            (state as? ComposeState.Edit)?.editId ?: "",
            magazine?.service
                ?: viewModel.targetServiceId,
            FlipboardManager.instance.currentUser.uid,
            magazine?.magazineUserId,
            mentionList
        )
    // Success needs no handling; only a Failure's error is kept, so it can be passed to the
    // callback later.
    when (val r = mapToResult(result) { it }) {
        is ApiResult.Success -> {
        }

        is ApiResult.Failure -> failure = r.error
    }
    // Without a magazine, this block does nothing except invoke the callback.
    launch(Dispatchers.Main) {
        if (magazine != null) {
            val choseCaption = url.isNotEmpty()
            val mentionMagazineCount: Int = mentions.size
            val accessLvl: String = magazine.magazineTarget
            val isCurrentPagePrivate = magazine.isPrivate


            // Stores the current time with the magazine's target value, then marks the current
            // user dirty.
            SettingsStore.add(System.currentTimeMillis(), accessLvl)
            FlipboardManager.instance.currentUser.markDirty(true)
            // Only a section the user already has for this magazine's remoteid is refreshed; if
            // none is found, the refresh is skipped.
            val section:Section? = (FlipboardManager.instance.currentUser
                .findSection(magazine.remoteid))
            if(section!=null){
                FeedUpdater.refreshSection(section, false, false)
            }

            val item: FeedItem? = viewModel.feedItem
            if (item != null) {
                val isPromotedBackgroundParam = viewModel.isPromoted
                val referUrlParam = viewModel.referUrl
                val sectionParam: Section? = viewModel.section
                val usageEvent:UsageEvent
                // With a feed item, a detailed item event is built using the view model's section;
                // null and -1 fill the last two arguments.
                usageEvent = UsageEvents.buildItemEvent(
                    EventCategory.item,
                    EventAction.flip,
                    sectionParam,
                    item,
                    null,
                    -1
                )
                // The remoteid with stripAuthPrefix applied is what gets logged as magazine_id.
                val authorRemoteId = FeedKeyUtil.stripAuthPrefix(magazine.remoteid)

                usageEvent.set(
                    CommonEventData.type,
                    if (isCurrentPagePrivate) EventDataType.private_mag else EventDataType.public_mag
                )
                usageEvent.set(CommonEventData.magazine_name, magazine.title)
                usageEvent.set(CommonEventData.magazine_category, magazine.magazineCategory ?: "")
                usageEvent.set(CommonEventData.magazine_id, authorRemoteId)
                usageEvent.set(CommonEventData.refer_url, referUrlParam)
                usageEvent.set(
                    CommonEventData.method,
                    if (choseCaption) EventDataMethod.with_caption else EventDataMethod.without_caption
                )
                // The promoted flag is set when either the view model or the item reports
                // promotion; otherwise the field stays unset rather than false.
                if (isPromotedBackgroundParam || item.isPromoted()) {
                    usageEvent.set(UsageEvent.CommonEventData.promoted, true)
                }

                // target_id is only added for items that are sections and actually carry one.
                if (item.isSection() && item.section != null) {
                    usageEvent.set(CommonEventData.target_id, item.section!!.remoteid)
                }
                usageEvent.set(
                    CommonEventData.number_items,
                    FlipboardManager.instance.currentUser.magazines.size
                )
                // tap_count receives the number of mentions.
                usageEvent.set(CommonEventData.tap_count, mentionMagazineCount)
                usageEvent.set(CommonEventData.nav_from, viewModel.navFrom)
                val metricValues: AdMetricValues? = item.adMetricValues
                // The ad metric flag is logged only when the item carries ad metric values.
                if (metricValues != null) {
                    PaginatorAdManager.logAdMetricFlag(
                        metricValues.flip, item.flintAd,
                        true, null, false
                    )
                }
                if (magazine.magazineIsDefault) {
                    val displayMetrics: DisplayMetrics = Resources.getSystem().displayMetrics
                    // Spaces are removed and the title is lowercased, so "My Stuff" gives
                    // default_mystuff.
                    val magazineType = "default_" + magazine.title.replace(" ", "").lowercase()
                    usageEvent.set(CommonEventData.magazine_type, magazineType)
                }
                usageEvent.submit(true)
            } else {
                // Without a feed item, a minimal flip event is sent that carries only the privacy
                // type, the magazine count and nav_from.
                UsageEvent.create(
                    eventAction = EventAction.flip,
                    eventCategory = EventCategory.item
                )
                    .apply {
                        set(
                            CommonEventData.type,
                            if (isCurrentPagePrivate) EventDataType.private_mag else EventDataType.public_mag
                        )
                        set(CommonEventData.number_items, FlipboardManager.instance.currentUser.magazines.size)
                        set(CommonEventData.nav_from, viewModel.navFrom)
                    }
                    .submit(true)
            }
        }


        // Runs whether or not there is a magazine. It passes the title (null without a magazine)
        // and any captured failure.
        callback(magazine?.title, failure)

    }
    // This runs right after the main-thread block is queued, so it does not wait for the logging
    // or the callback.
    viewModel.isSubmitting.value = false
}
