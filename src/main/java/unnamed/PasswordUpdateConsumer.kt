/*
 * Handles the server's reply to a password update, acting on the section's activity.
 */
package unnamed

import flipboard.activities.UpdatePasswordSection
import flipboard.core.R
import flipboard.model.flapresponse.FlipboardBaseResponse
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.functions.Consumer

/**
 * On success offers to save the new password and closes the screen; otherwise shows the server's
 * error, or a generic one.
 */
class PasswordUpdateConsumer<T : FlipboardBaseResponse>(
    private val section: UpdatePasswordSection,
    private val newPassword: String,
) : Consumer<T> {
    override fun accept(response: T) {
        val activity = section.activity
        if (!response.success) {
            // A null or blank server message falls back to the generic failure string.
            val message = response.errormessage?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.updateaccount_failed_title)
            UiUtils.showToast(activity, message)
            return
        }
        // The username for saving credentials is the flipboard account's email, else its screen
        // name. Either can be null, as can the account itself.
        val userService = FlipboardManager.instance.currentUser.getAccount("flipboard")?.userService
        val username = userService?.email ?: userService?.screenname
        val saver = section.playServicesHelper
        // Every success path closes the screen. When both a saver and a username exist, it closes
        // in the save's callback; otherwise it closes at once.
        if (saver != null && username != null) {
            saver.saveCredentials(activity, username, newPassword) { activity.finish() }
        } else {
            activity.finish()
        }
    }
}
