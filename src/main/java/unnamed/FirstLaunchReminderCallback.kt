/*
 * Submits one usage event with action schedule_notification, category firstlaunch and type
 * reminder.
 */
package unnamed

import flipboard.toolbox.usage.UsageEvent

/** Run once the first-launch reminder is scheduled: records the scheduling. */
class FirstLaunchReminderCallback : Runnable {
    /**
     * Each run submits a new event.
     */
    override fun run() {
        UsageEvent.create(UsageEvent.EventAction.schedule_notification, UsageEvent.EventCategory.firstlaunch)
            .set(UsageEvent.CommonEventData.type, "reminder")
            .submit()
    }
}
