package unnamed

import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import kotlin.jvm.internal.Ref

/**
 * Submits a leave_group usage event for a section.
 *
 * @param owner supplies the nav_from value of the event.
 * @param result supplies the success value of the event.
 * @param section The section that is reported.
 */
class LeaveGroupUsageRunnable(
    val owner: CommunityJoinButton,
    val result: Ref.IntRef,
    val section: Section
) : Runnable {

    override fun run() {
        // All fields are read when run executes, so status and groupTarget reflect their values at
        // that moment, not at construction.
        val event = UsageEvent.create(UsageEvent.EventAction.leave_group, UsageEvent.EventCategory.social)
        event.set(UsageEvent.CommonEventData.type, section.tocSection.feedType)
        event.set(UsageEvent.CommonEventData.section_id, section.tocSection.remoteid)
        event.set(UsageEvent.CommonEventData.success, result.element)
        event.set(UsageEvent.CommonEventData.nav_from, owner.groupTarget)
        event.submit()
    }
}
