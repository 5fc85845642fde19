/*
 * Builds one usage event per board creation, as a create action in the section category, and
 * submits it at once; the object keeps no state, so calls do not affect one another.
 */
package unnamed

import flipboard.model.TocSection
import flipboard.toolbox.usage.UsageEvent

object BoardUsageTracker {
    /** Reports a board creation of [type]; [success] is 1 or 0, [tocSection] the board when it was made. */
    fun track(type: String, success: Int, navFrom: String, tocSection: TocSection?) {
        // With no tocSection, the section id is set from a null remote id instead of the field
        // being left out.
        UsageEvent.create(UsageEvent.EventAction.create, UsageEvent.EventCategory.section)
            .set(UsageEvent.CommonEventData.type, type)
            .set(UsageEvent.CommonEventData.success, success)
            .set(UsageEvent.CommonEventData.nav_from, navFrom)
            .set(UsageEvent.CommonEventData.section_id, tocSection?.remoteid)
            .submit()
    }
}
