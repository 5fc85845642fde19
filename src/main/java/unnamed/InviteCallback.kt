/*
 * On success, removes the invite from the shared store, refreshes the user's magazines and the
 * section's feed, then calls onAccepted. On failure it only shows a retry toast, and the invite
 * stays stored.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.service.FeedUpdater
import flipboard.service.FlipboardManager
import flipboard.service.Section

/** Finishes accepting a contributor invite once the server has answered. */
class InviteCallback(
    private val onAccepted: () -> Unit,
    private val activity: FlipboardActivity,
    private val section: Section,
    private val inviteId: String
) {
    fun onSuccess() {
        InviteStore.instance.invites.remove(inviteId)
        FlipboardManager.instance.currentUser.refreshMagazines()
        FeedUpdater.refreshSection(section, false, false)
        onAccepted()
    }

    fun onFailure() {
        UiUtils.showToast(R.string.please_try_again_later, activity)
    }
}
