/*
 * Action that sets the view_history_home_edu_seen preference to true, applied asynchronously, and
 * then submits an exit usage event of type tooltip with the item type attached. time_spent is
 * added only when startTime holds a value.
 */
package unnamed

import flipboard.toolbox.usage.UsageEvent

class TooltipSeenUsageAction(@JvmField val itemType: UsageEvent.ItemType, @JvmField val startTime: MutableHolder<Long>) :
    () -> Unit {
    override fun invoke() {
        PreferenceStore.preferences().edit().putBoolean("view_history_home_edu_seen", true).apply()
        val usageEvent = UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.user_comm)
        usageEvent.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.tooltip)
        usageEvent.set(UsageEvent.CommonEventData.item_type, itemType)
        startTime.value?.let {
            // Wall-clock difference in milliseconds; for example, a start of 1000 and a current
            // time of 4500 give 3500.
            val timeSpentMillis = System.currentTimeMillis() - it
            usageEvent.set(UsageEvent.CommonEventData.time_spent, timeSpentMillis)
        }
        usageEvent.submit(false)
    }
}
