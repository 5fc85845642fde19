/*
 * Matches exact runtime classes, so subclasses are left alone. It compares by identity to keep
 * activity itself open.
 */
package unnamed

import flipboard.activities.FlipboardActivity

/** Finishes the other screens of the same kind, so that only [activity] stays in the back stack. */
class DelayedActivityTask(private val activity: FlipboardActivity) : Runnable {
    override fun run() {
        FlipboardActivity.activeActivities.filter { it.javaClass == activity.javaClass && it !== activity }.forEach { it.finish() }
    }
}
