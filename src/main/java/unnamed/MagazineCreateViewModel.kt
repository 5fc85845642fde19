/*
 * Holds the form as Compose state so the screen can bind to it directly. save checks the title,
 * builds either a create or an edit request, runs it on the io scheduler and delivers the result
 * on the main thread. There isSaving is reset and the handler is told the outcome.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import flipboard.model.Magazine
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

/** Creates a magazine, or edits [magazine] when one is given, from the title, description and hidden fields. */
class MagazineCreateViewModel : ViewModel() {
    var navFrom: String? = null
    var magazine: Magazine? = null
    var sectionId: String? = null
    var section: Section? = null
    var navMethod: UsageEvent.MethodEventData? = null
    var addToHome = false
    val titleState = mutableStateOf(TextFieldValue())
    val descriptionState = mutableStateOf(TextFieldValue())
    val hidden = mutableStateOf(false)
    val titleError = mutableStateOf(false)
    val isSaving = mutableStateOf(false)
    /**
     * Kept so that onCleared can dispose a request still in flight; each save overwrites it.
     */
    private var request: Disposable? = null

    /** A blank title is refused (flagged in [titleError]); otherwise [onSaved] gets the saved magazine or the failure. */
    fun save(onSaved: ComposeUploadResultHandler) {
        // Trimmed, so a title made of spaces counts as blank, and the trimmed text is what gets
        // sent.
        val title = titleState.value.text.trim()
        if (title.isEmpty()) {
            titleError.value = true
            return
        }
        val description = descriptionState.value.text.trim()
        val visibility = if (hidden.value) MagazineVisibility.privateMagazine else MagazineVisibility.publicMagazine
        val api = FlipboardManager.instance.apiClient.getService()
        // existing also picks the subscriber below. A new magazine goes to MagazineConsumer with
        // its visibility and navFrom, or "" when navFrom is unset. An edited magazine goes
        // straight to onSaved with no error. Any failure calls onSaved with null and the
        // throwable.
        val existing = magazine
        // Set before subscribing, so the Done button is disabled for the whole request.
        isSaving.value = true
        val saved = if (existing == null) {
            // A response without a magazine becomes an error carrying the server's message, or
            // "createMagazine failed" when it has none. A created magazine is added to the current
            // user's magazines on the io thread.
            api.createMagazine(title, description, visibility.key).map { response ->
                response.magazine?.also { FlipboardManager.instance.currentUser.magazines.add(it) }
                    ?: throw IllegalStateException(response.errormessage ?: "createMagazine failed")
            }
        } else {
            // Passes the magazine's current contributor-invite setting back unchanged, so only
            // visibility, title and description change.
            api.editMagazineSettings(existing.magazineTarget, visibility.key, title, description, existing.magazineContributorsCanInviteOthers)
                .map { response ->
                    if (!response.success) throw IllegalStateException(response.errormessage ?: "editMagazine failed")
                    // The local Magazine is updated only after the server reports success, so a
                    // failure leaves it as it was.
                    existing.apply {
                        this.title = title
                        this.description = description
                        magazineVisibility = visibility
                    }
                }
        }
        // doFinally resets isSaving after success, error or disposal; because it comes after
        // observeOn, the reset after success or error runs on the main thread.
        request = saved.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doFinally { isSaving.value = false }
            .subscribe(if (existing == null) MagazineConsumer<Magazine>(onSaved, visibility, navFrom ?: "") else Consumer { onSaved.invoke(it, null) },
                { onSaved.invoke(null, it) })
    }

    override fun onCleared() {
        // Disposing stops delivery, so onSaved is not called after the view model is cleared.
        request?.dispose()
    }
}
