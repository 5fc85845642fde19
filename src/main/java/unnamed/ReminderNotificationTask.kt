/*
 * Builds a click-notification usage event in the first-launch category, tags its type, and submits
 * it each time it runs.
 */
package unnamed

import flipboard.toolbox.usage.UsageEvent

/** Records that the user came back through the first-launch reminder notification. */
class ReminderNotificationTask : Runnable {
    override fun run() {
        UsageEvent.create(UsageEvent.EventAction.click_notification, UsageEvent.EventCategory.firstlaunch)
            .set(UsageEvent.CommonEventData.type, "reminder")
            .submit()
    }
}
