/*
 * Logs an exit usage event for the toxic warning dialog, marking it accepted when the dialog state
 * value is true. It submits the event and then hides the warning through the commentary view
 * model's showToxicWarning flag.
 */
package unnamed

import flipboard.toolbox.usage.UsageEvent

class ToxicWarningExitAction(
    @JvmField val viewModel: ToxicWarningViewModel,
    @JvmField val dialogState: ToxicWarningState
) : () -> Unit {

    override fun invoke() {
        val viewModel = this.viewModel
        val accepted = dialogState.value
        val e = UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.user_comm)
        e.set(UsageEvent.CommonEventData.item_type, UsageEvent.ItemType.toxic_warning_dialog)
        e.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.dialog)
        if (accepted) {
            e.set(UsageEvent.CommonEventData.target_id, UsageEvent.CommonEventData.accept)
        }
        e.submit()
        viewModel.commentaryViewModel.showToxicWarning.value = false
    }
}
