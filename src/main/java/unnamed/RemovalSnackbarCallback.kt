/*
 * Any dismissal except the undo action, such as a timeout, swipe or replacement, sends the pending
 * removal; tapping undo skips it.
 */
package unnamed

import com.google.android.material.snackbar.Snackbar

/** Sends the pending contributor removal once its undo snackbar goes away without the undo. */
class RemovalSnackbarCallback(private val fragment: MagazineContributorsFragment) : Snackbar.Callback() {
    override fun onDismissed(snackbar: Snackbar?, event: Int) {
        if (event != DISMISS_EVENT_ACTION) {
            fragment.submitPendingRemoval()
        }
    }
}
