/*
 * Reads activity.section when run rather than when built, and passes null as the second argument.
 */
package unnamed

import flipboard.activities.SectionActivity
import flipboard.service.FlipboardManager

/** Makes the section of a resumed section screen the current one. */
class ActivityRunnable(private val activity: SectionActivity) : Runnable {
    override fun run() {
        FlipboardManager.instance.setCurrentSection(activity.section, null)
    }
}
