/*
 * Sees every item of a refresh but acts only on the first. It uses a shared mutable flag, flips it
 * to false, then logs and posts a fetch-started event.
 */
package unnamed

import android.util.Log
import flipboard.model.FeedItem
import flipboard.service.FeedUpdater
import flipboard.service.Section
import io.reactivex.rxjava3.functions.Consumer

/** On the first item of a refresh, tells the section that its fetch started. */
class RefreshFetchStartedConsumer(private val firstItem: ToxicWarningState, private val section: Section, private val requestId: Long) : Consumer<FeedItem> {
    override fun accept(item: FeedItem) {
        // The flag must start true, or no event is ever sent.
        if (!firstItem.value) return
        firstItem.value = false
        if (FeedUpdater.log.isEnabled) Log.d(FeedUpdater.log.tag, "[$requestId]     [${section.logName()}] FETCH_STARTED (itemCount=${section.items.size})")
        section.eventBus.subject.onNext(Section.Event.FetchStarted(false))
    }
}
