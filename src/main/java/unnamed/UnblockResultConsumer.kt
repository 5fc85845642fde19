/*
 * Handles the server's answer to an unblock request: a failed result shows a generic error toast
 * on the activity, and a successful one does nothing here.
 */
package unnamed

import flipboard.activities.ManageBlockedUsersActivity
import flipboard.core.R
import flipboard.model.FlapObjectResult
import io.reactivex.rxjava3.functions.Consumer

/** Tells the user when the server turned down an unblock. */
class UnblockResultConsumer(private val activity: ManageBlockedUsersActivity) : Consumer<FlapObjectResult<*>> {
    override fun accept(result: FlapObjectResult<*>) {
        if (!result.success) {
            UiUtils.showToast(R.string.something_wrong_error_message, activity)
        }
    }
}
