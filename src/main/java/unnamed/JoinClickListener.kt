/*
 * Branches on the section's membership flag. Members get a confirmation dialog whose listener,
 * LeaveGroupDialogFragment, handles leaving. Everyone else goes straight to JoinGroupClickListener
 * with the button's group target.
 */
package unnamed

import android.view.View
import flipboard.core.R
import flipboard.service.Section

/** A member is asked to confirm leaving the group; anyone else gets the join prompt. */
class JoinClickListener(private val button: CommunityJoinButton, private val section: Section) : View.OnClickListener {
    override fun onClick(v: View) {
        if (section.meta.isMember) {
            val dialog = ConfirmDialogFragment()
            // The section title fills the placeholder in the leave message.
            dialog.message = button.activity.getString(R.string.community_group_leave_dialog_message, section.title)
            dialog.setPositiveButton(R.string.ok_button)
            dialog.setNegativeButton(R.string.cancel_button)
            dialog.listener = LeaveGroupDialogFragment(button, section)
            dialog.show(button.activity.supportFragmentManager, "leave_group")
        } else {
            JoinGroupClickListener(button.activity, section, button.groupTarget).onClick(null, 0)
        }
    }
}
