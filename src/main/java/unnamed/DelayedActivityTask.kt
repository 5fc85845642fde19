package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.activities.SectionActivity

/** Finishes the other section screens, so that only [activity] stays in the back stack. */
class DelayedActivityTask(private val activity: SectionActivity) : Runnable {
    override fun run() {
        FlipboardActivity.activeActivities.filter { it is SectionActivity && it !== activity }.forEach { it.finish() }
    }
}
