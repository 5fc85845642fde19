/*
 * Finishes a profile save started from the editor. The result consumer shows a refusal as a toast,
 * or writes the new fields into the stored user, saves it, announces the change on the user event
 * bus and closes the editor. The error consumer and the cancel listener cover a failed request and
 * a cancelled dialog.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import flipboard.activities.EditProfileActivity
import flipboard.core.R
import flipboard.model.UserInfo
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.functions.Consumer

/** Applies a saved profile to the signed-in user and closes the editor; a refusal is shown as a toast. */
class UpdateObserver(
    private val activity: EditProfileActivity,
    private val dialog: Dialog,
    private val username: String,
    private val name: String,
    private val bio: String,
    private val avatarUrl: String?,
) : Consumer<UserInfo> {
    override fun accept(userInfo: UserInfo) {
        dialog.dismiss()
        if (!userInfo.success) {
            // A missing or blank server message falls back to the generic failure text.
            UiUtils.showToast(activity, userInfo.errormessage?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.updateaccount_failed_title))
            return
        }
        val user = FlipboardManager.instance.currentUser
        // Without that account or its service record the fields stay unchanged, yet the state is
        // still saved, the event still sent and the editor closed.
        user.getAccount("flipboard")?.userService?.let {
            it.name = name
            it.screenname = username
            it.description = bio
            it.profileImageUrl = avatarUrl
        }
        user.saveState()
        AppUser.eventBus.subject.onNext(ProfileChangedEvent(user))
        activity.finish()
    }
}

/** A failed save request closes the progress dialog and tells the user. */
class UpdateCompletionHandler(private val activity: EditProfileActivity, private val dialog: Dialog) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        dialog.dismiss()
        UiUtils.showToast(activity, activity.getString(R.string.updateaccount_failed_title))
    }
}

/** Cancelling the progress dialog leaves the editor; the request bound to it is then disposed. */
class CancelListener(private val activity: EditProfileActivity) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) = activity.finish()
}
