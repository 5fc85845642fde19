/*
 * When the dialog is dismissed, submits an exit usage event in the alert category of type
 * reset_data_and_settings. Success is recorded as 1 when warningState.value is true and 0
 * otherwise.
 */
package unnamed

import android.content.DialogInterface
import flipboard.toolbox.usage.UsageEvent

class ResetDataDismissListener(val warningState: ToxicWarningState) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        val companion = SettingsFragment.Companion
        val eventCreate =
            UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.alert)
        eventCreate.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.reset_data_and_settings)
        eventCreate.set(UsageEvent.CommonEventData.success, if (warningState.value) 1 else 0)
        eventCreate.submit(true)
    }
}
