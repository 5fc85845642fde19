/*
 * Timer task that refreshes the cover stories section each time the timer fires.
 */
package unnamed

import flipboard.daydream.FlipboardDream
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section
import java.util.TimerTask

/** Refreshes the cover stories the dream shows. */
class FeedFetchTask(dream: FlipboardDream) : TimerTask() {
    override fun run() {
        FlipboardDream.logger.debug("fetching the cover stories")
        // If the user has no such section, the run only logs and then ends.
        val section = FlipboardManager.instance.currentUser.findSection(Section.COVER_STORIES_ID) ?: return
        FeedUpdater.refreshSection(section, true, false)
    }
}
