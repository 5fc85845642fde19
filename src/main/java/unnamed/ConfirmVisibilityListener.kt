/*
 * Handles the confirm tap of the profile visibility alert. The setPrivateProfile request runs on
 * the io scheduler and its reply is handled on the main thread, so the local flag update, the
 * toast and both callbacks all run there. A reply with success false and a stream error both end
 * in failed().
 */
package unnamed

import kotlin.Unit
import android.content.Context
import android.content.DialogInterface
import flipboard.core.R
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The confirm button of the account visibility alert: sends the new setting, then runs [onConfirm]
 * when the server took it, or tells the user and runs [onCancel] when it did not. The alert itself
 * runs onDismiss when it closes.
 */
class ConfirmVisibilityListener(
    private val onConfirm: () -> Unit,
    onDismiss: () -> Unit,
    private val onCancel: () -> Unit,
    private val context: Context,
    private val isPrivate: Boolean,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        FlipboardManager.instance.apiClient.getService().setPrivateProfile(isPrivate)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it.success) {
                    // Written only after the server reports success, so a refused change leaves
                    // the local flag as it was.
                    FlipboardManager.instance.currentUser.privateProfile = isPrivate
                    onConfirm()
                } else {
                    failed()
                }
            }
            .doOnError { failed() }
            .subscribeQuietly()
    }

    /**
     * Both the unsuccessful reply and the stream error end here: a generic error toast, then
     * onCancel.
     */
    private fun failed() {
        UiUtils.showToast(R.string.something_wrong_error_message, context)
        onCancel()
    }
}
