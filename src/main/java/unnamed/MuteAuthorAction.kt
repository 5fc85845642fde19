/*
 * Dialog listener that, on the positive button, reports the author to the server and mutes them
 * for the current user.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import flipboard.model.UserState
import flipboard.service.FlipboardManager
import flipboard.service.Section
import androidx.fragment.app.DialogFragment

class MuteAuthorAction(private val activity: FlipboardActivity,
        private val section: Section,
        private val authorId: String,
        private val authorUsername: String?) : DialogListener() {

    override fun onPositiveButtonClicked(act: DialogFragment) {
        // The request runs on the io scheduler and delivers on the main thread; failures go to
        // SomethingWrongConsumer, and the mute below does not wait for the result.
        FlipboardManager.instance.apiClient.getService().reportUser(authorId, section.tocSection.remoteid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { }
                .doOnError(SomethingWrongConsumer(activity))
                .subscribe(LoggingObserver())

        val muteAuthorEntry = UserState.MutedAuthor()
        muteAuthorEntry.authorID = authorId
        // Falls back to the section title when no username was given.
        muteAuthorEntry.authorUsername = if (authorUsername != null) authorUsername else section.title
        muteAuthorEntry.serviceName = "flipboard"
        FlipboardManager.instance.currentUser.muteAuthors(setOf(muteAuthorEntry))
    }
}
