/*
 * On confirm, sends the new ActivityPub setting on the io scheduler and handles the reply on the
 * main thread. There the user object is updated, or the failure path runs.
 */
package unnamed

import android.content.Context
import android.content.DialogInterface
import flipboard.core.R
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The confirm button of the federation alert: sends the new setting and keeps it on the user when
 * the server took it, or tells the user and runs [onRevert] when it did not.
 */
class FederationCallback(
    private val enabled: Boolean,
    private val onRevert: () -> Unit,
    private val context: Context,
) : DialogInterface.OnClickListener {
    /**
     * The pressed button is not checked, so every click sends the request.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        FlipboardManager.instance.apiClient.getService().updateApEnabled(enabled)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                if (it.success) {
                    FlipboardManager.instance.currentUser.activityPubEnabled = enabled
                } else {
                    failed()
                }
            }
            .doOnError { failed() }
            .subscribeQuietly()
    }

    /**
     * Runs both for an unsuccessful reply and for a request error, so the caller's control is
     * reverted either way.
     */
    private fun failed() {
        UiUtils.showToast(R.string.something_wrong_error_message, context)
        onRevert()
    }
}
