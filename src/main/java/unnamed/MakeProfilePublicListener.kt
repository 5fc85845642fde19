/*
 * When the dialog's positive button is pressed, asks the server on an io thread to make the
 * profile public.
 */
package unnamed

import androidx.fragment.app.DialogFragment
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.schedulers.Schedulers

/** Confirming the prompt makes the user's profile public, so they can post in a group. */
object MakeProfilePublicListener : DialogListener() {
    override fun onPositiveButtonClicked(dialog: DialogFragment) {
        // The local privateProfile flag turns false only after the request emits a value, so a
        // request that fails leaves the flag unchanged.
        FlipboardManager.instance.apiClient.getService().setPrivateProfile(false)
            .subscribeOn(Schedulers.io())
            .doOnNext { FlipboardManager.instance.currentUser.privateProfile = false }
            .subscribeQuietly()
    }
}
