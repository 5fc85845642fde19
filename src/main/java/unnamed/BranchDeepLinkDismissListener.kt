package unnamed

import android.content.DialogInterface
import flipboard.toolbox.usage.UsageEvent
import flipboard.model.UserCommsType

class BranchDeepLinkDismissListener(
    val owner: ResultCallback,
    val deepLinkData: FollowRequest,
    val enabled: ToxicWarningState,
    val openFirst: ToxicWarningState,
    val openInvited: ToxicWarningState,
) : DialogInterface.OnDismissListener {

    /**
     * Every dismissal logs one exit event. success is 1 only when the deep link was enabled.
     */
    override fun onDismiss(dialog: DialogInterface) {
        val isEnabled = enabled.value
        val shouldOpenFirst = openFirst.value
        val shouldOpenInvited = openInvited.value

        val service = owner.flipboardService
        val evt = UsageEvent.create(
            UsageEvent.EventAction.exit,
            UsageEvent.EventCategory.user_comm,
        )
        evt.set(UsageEvent.CommonEventData.type, UserCommsType.DIALOG)
        evt.set(UsageEvent.CommonEventData.display_style, UsageEvent.EventDataType.branch_deep_link)
        evt.set(UsageEvent.CommonEventData.success, if (isEnabled) 1 else 0)

        // Sections are opened only when enabled. num_items counts those opened, 0 to 2, and is set
        // only in this branch.
        if (isEnabled) {
            val deepLink = deepLinkData
            var numItems = 0

            if (shouldOpenFirst && isEnabled) {
                val firstSection = service.getSections().getSection(deepLink.first)
                // The first section is tagged with the inviting user before the update, so the
                // update carries that origin.
                firstSection.info.setFromUserId(deepLink.userId)
                service.getSections().update(firstSection, -1, true, true, true, "branch_deep_link", null, null, true)
                numItems++
            }

            if (shouldOpenInvited) {
                val secondSection = service.getSections().getSection(deepLink.second)
                // The invited section is marked as coming from an invite before it is updated.
                secondSection.info.setFromInvite(true)
                service.getSections().update(secondSection, -1, true, true, true, "branch_deep_link", null, null, true)
                numItems++
            }

            evt.set(UsageEvent.CommonEventData.num_items, numItems)
        }
        evt.submit()
    }
}
