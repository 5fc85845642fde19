/*
 * Acts only on the positive button, asking the current user to unfollow with the section, navFrom,
 * the ad and the button's feed id.
 */
package unnamed

import androidx.fragment.app.DialogFragment
import flipboard.activities.FlipboardActivity
import flipboard.gui.FollowButton
import flipboard.model.Ad
import flipboard.service.FlipboardManager
import flipboard.service.Section

/** Unfollows [section] once the user confirms the dialog. */
class UnfollowConfirm(
    private val section: Section,
    private val navFrom: String,
    private val ad: Ad?,
    private val button: FollowButton,
    activity: FlipboardActivity,
) : DialogListener() {
    override fun onPositiveButtonClicked(dialog: DialogFragment) {
        // The unfollow metric is null when the section has no ad metric values.
        FlipboardManager.instance.currentUser.unfollowSection(section, navFrom, section.adMetricValues?.unfollow, ad, button.feedId)
    }
}
