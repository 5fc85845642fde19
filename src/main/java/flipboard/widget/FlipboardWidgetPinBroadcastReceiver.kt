package flipboard.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import flipboard.toolbox.usage.UsageEvent

/**
 * Receives and handles broadcasts from the system when a Flipboard widget is pinned to the home screen.
 */
class FlipboardWidgetPinBroadcastReceiver : BroadcastReceiver() {
    /**
     * Every broadcast received here is logged as a successful pin, and the intent's contents are
     * never read.
     */
    override fun onReceive(context: Context, intent: Intent) {
        UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.general).apply {
            set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.pin_widget_to_home)
            set(UsageEvent.CommonEventData.success, 1)
        }.submit()
    }
}
