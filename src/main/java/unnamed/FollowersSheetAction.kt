/*
 * When invoked, shows a bottom sheet holding the follower list for the current user's uid, then
 * submits a tap_followers usage event in the profile category.
 */
package unnamed

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialog
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent

class FollowersSheetAction(
    val context: Context
) : Function0<Unit> {
    override fun invoke() {
        val sheet = BottomSheetDialog(context)
        sheet.setContentView(FollowersListView(context, FlipboardManager.instance.currentUser.uid).rootView)
        sheet.show()
        UsageEvent.create(
            UsageEvent.EventAction.tap_followers,
            UsageEvent.EventCategory.profile
        ).submit()
    }
}
