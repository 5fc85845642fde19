/*
 * Consumer that acts only on an item seen while fetchGate is true: it clears the gate, logs when
 * the feed logger is enabled, and posts FetchStateChanged(true) on the section's event bus.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer
import android.util.Log
import flipboard.model.FeedItem
import flipboard.service.FeedUpdater
import flipboard.service.Section

class FetchStartedConsumer<T> constructor(private val fetchGate: ToxicWarningState,
                                          private val section: Section, private val sessionId: Long) : Consumer<T> where T : Any {
    override fun accept(item: T) {
        if (fetchGate.value) {
            fetchGate.value = false
            item as FeedItem
            val log = FeedUpdater.log
            if (log.isEnabled) {
                // The main logger tags with bare TAG; any other logger appends its name.
                val tag = if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}"
                Log.d(tag, "[$sessionId]     [${section.title}] FETCH_STARTED (itemCount=${section.items.size})")
            }
            section.eventBus.subject.onNext(Section.Event.FetchStateChanged(true))
        }
    }
}
