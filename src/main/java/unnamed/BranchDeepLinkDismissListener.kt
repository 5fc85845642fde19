/*
 * Records an exit usage event when a deep-link dialog closes. If the enabled flag is set, it also
 * follows up to two sections named by deepLinkData. The three state objects are read once, at
 * dismissal, and those values decide both the success field and which sections are followed. The
 * event is submitted last, after num_items has been counted.
 */
package unnamed

import android.content.DialogInterface
import flipboard.toolbox.usage.UsageEvent
import flipboard.model.UserCommsType
import com.flipboard.data.models.BranchProperties

class BranchDeepLinkDismissListener(
    val owner: PageState,
    val deepLinkData: BranchProperties,
    val enabled: ToxicWarningState,
    val openFirst: ToxicWarningState,
    val openInvited: ToxicWarningState,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        val isEnabled = enabled.value
        val shouldOpenFirst = openFirst.value
        val shouldOpenInvited = openInvited.value

        val user = owner.flipboardManager.currentUser
        val evt = UsageEvent.create(
            UsageEvent.EventAction.exit,
            UsageEvent.EventCategory.user_comm,
        )
        evt.set(UsageEvent.CommonEventData.type, UserCommsType.DIALOG)
        evt.set(UsageEvent.CommonEventData.display_style, UsageEvent.EventDataType.branch_deep_link)
        // success is 1 or 0 from the enabled flag alone, whether or not any section ends up
        // followed.
        evt.set(UsageEvent.CommonEventData.success, if (isEnabled) 1 else 0)

        if (isEnabled) {
            val deepLink = deepLinkData
            var numItems = 0

            if (shouldOpenFirst && isEnabled) {
                // A null fromUser becomes an empty id through orEmpty. The section is tagged with
                // the sender's user id before it is followed.
                val firstSection = user.getOrCreateSection(deepLink.fromUser.orEmpty(), null, null, null, null)
                firstSection.tocSection.fromUserId = deepLink.fromUserId
                user.followSection(firstSection, "branch_deep_link", null, null, null)
                numItems++
            }

            if (shouldOpenInvited) {
                val secondSection = user.getOrCreateSection(deepLink.remoteId.orEmpty(), null, null, null, null)
                secondSection.tocSection.fromInvite = true
                user.followSection(secondSection, "branch_deep_link", null, null, null)
                numItems++
            }

            // num_items ends up as 0, 1 or 2 and is set only on the enabled path, so a disabled
            // dismissal submits the event without it.
            evt.set(UsageEvent.CommonEventData.num_items, numItems)
        }
        evt.submit()
    }
}
