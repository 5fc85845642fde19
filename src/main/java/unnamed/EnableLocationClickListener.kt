/*
 * Logs an enter event for the system location prompt, requests the permission through the
 * activity, then logs the exit event with the outcome and, on success, fetches nearby topics.
 */
package unnamed

import android.view.View
import flipboard.activities.FlipboardActivity
import flipboard.toolbox.usage.UsageEvent

/** Asks for the coarse location permission and, once granted, fetches the nearby topics. */
class EnableLocationClickListener(private val activity: FlipboardActivity, private val usageLabel: String) : View.OnClickListener {
    override fun onClick(view: View) {
        val enterEvent = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.alert, usageLabel)
        enterEvent.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.gps_prompt_system)
        enterEvent.submit(true)
        // The result arrives untyped, so only a Boolean true counts as granted; any other value is
        // taken as denied.
        activity.requestPermission("android.permission.ACCESS_COARSE_LOCATION").subscribe { granted: Any ->
            val exitEvent = UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.alert, usageLabel)
            exitEvent.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.gps_prompt_system)
            exitEvent.set(UsageEvent.CommonEventData.success, if (granted == true) 1 else 0)
            exitEvent.submit(true)
            // The exit event is submitted before the nearby topics are fetched.
            if (granted == true) {
                LocationHelper.fetchNearbyTopics(activity, usageLabel)
            }
        }
    }
}
