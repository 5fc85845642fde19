/*
 * Turns one answer from a SectionPickerDialog into a single usage event tagged with the label
 * given at construction; the topic arguments are not read.
 */
package unnamed

import flipboard.model.TopicInfo
import flipboard.toolbox.usage.UsageEvent

/** Logs how the user left the location re-prompt; a dialog closed without a button logs nothing. */
class LocationErrorResultListener(private val usageLabel: String) : SectionPickerDialog.ResultListener {
    override fun onResult(topics: List<TopicInfo?>, arrayList: Set<TopicInfo?>, submitted: Boolean, didSelect: Boolean) {
        if (!didSelect) {
            return
        }
        val event = UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.alert, usageLabel)
        event.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.gps_reprompt)
        // success is 1 when the user submitted and 0 when they chose the other button.
        event.set(UsageEvent.CommonEventData.success, if (submitted) 1 else 0)
        event.submit(true)
    }
}
