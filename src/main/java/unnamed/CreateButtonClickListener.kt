/*
 * Handles the create button of the custom magazine screen. It checks the title, disables the
 * button and sends the create request on the io scheduler. The created magazine goes through
 * MagazineCreationHandler and then to MagazineSavedConsumer on the main thread. Any failure along
 * the way enables the button again and shows a retry toast.
 */
package unnamed

import android.view.View
import flipboard.core.R
import flipboard.createMagazine.CreateCustomMagazineActivity
import flipboard.createMagazine.MagazineSavedConsumer
import flipboard.model.Magazine
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Creates the magazine described by the activity's fields; a blank title is refused on the title
 * field and nothing is sent.
 */
class CreateButtonClickListener(private val activity: CreateCustomMagazineActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Trimmed first, so a title made only of spaces counts as blank.
        val title = activity.titleView.text.toString().trim()
        if (title.isEmpty()) {
            // Returns before the button is disabled, so the user can fix the title and tap again.
            activity.titleInputLayout.error = activity.getString(R.string.fl_account_reason_required)
            return
        }
        // The toggle is read once, at tap time; its key is sent, and the same value goes to the
        // saved consumer.
        val visibility = if (activity.privacyToggle.isChecked) MagazineVisibility.privateMagazine else MagazineVisibility.publicMagazine
        // Disabled while the request runs, so a second tap cannot send another; only the error
        // path enables it again.
        activity.createButton.isEnabled = false
        // A reply without a magazine becomes an error that carries the server's errormessage, or a
        // fixed text when that is null, so it reaches the error handler.
        FlipboardManager.instance.apiClient.getService()
            .createMagazine(title, activity.descriptionView.text.toString().trim(), visibility.key)
            .subscribeOn(Schedulers.io())
            .map { response -> response.magazine ?: throw IllegalStateException(response.errormessage ?: "createMagazine failed") }
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { magazine -> MagazineCreationHandler().also { it.accept(activity) }.apply(magazine) as Observable<Magazine> }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ magazine: Magazine ->
                MagazineSavedConsumer<Magazine>(visibility, activity).accept(magazine)
            }, {
                activity.createButton.isEnabled = true
                UiUtils.showToast(R.string.please_try_again_later, activity)
            })
    }
}
