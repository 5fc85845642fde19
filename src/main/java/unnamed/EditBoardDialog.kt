/*
 * Handles the buttons and dismissal of a dialog that edits a board's title or description. On
 * confirm it reads the text input. If the input pair's first flag is set, it sends an edit request
 * carrying the typed text in the field being edited and the section's existing value in the other.
 * The request runs on a background scheduler, delivers its result on the Android main thread to
 * the result and error consumers, and is wrapped with a progress sheet given to ProgressDismisser.
 * Dismissing the dialog hides the soft keyboard from the dialog's view.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.DialogFragment
import flipboard.core.R
import flipboard.model.TocSection
import flipboard.service.Section
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent

class EditBoardDialog(
    @JvmField val viewModel: BoardTextInput,
    @JvmField val activity: FlipboardActivity,
    @JvmField val section: Section,
    @JvmField val tocSection: TocSection,
    @JvmField val editingTitle: Boolean,
    @JvmField val usageData: UsageEvent.MethodEventData,
    @JvmField val sourceTag: String
) : DialogListener() {
    override fun onNegativeButtonClicked(dialog: DialogFragment) {
        dialog.dismiss()
    }

    override fun onDismissed(result: DialogFragment) {
        // Does nothing when the fragment has no view.
        result.view?.run {
            ContextUtils.getSystemService(context, InputMethodManager::class.java)
                ?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    override fun onPositiveButtonClicked(dialog: DialogFragment) {
        val input = viewModel.readInput()
        val isEditTitleClosed = input.first
        val inputString = input.second
        // When the flag is false, nothing is sent and the dialog stays open.
        if (isEditTitleClosed) {
            // editingTitle decides which field takes the typed text. For example, when editing the
            // title, the input becomes the title and tocSection.description is sent unchanged.
            val userProvidedTitle = if (editingTitle) inputString else tocSection.title
            val userProvidedDescription = if (editingTitle) tocSection.description else inputString
            val busyDialog = ProgressSheet().apply {
                setMessage(R.string.editing_magazine_progress_text)
                behavior = DialogAction(4)
            }
            val request = ApiAccess.client(FlipboardManager.instance)
                .editBoard(
                    tocSection.boardId,
                    userProvidedTitle,
                    userProvidedDescription,
                    tocSection.version
                )
                .runOn(WorkSchedulers.background)
                .deliverOn(AndroidSchedulers.mainThread())
                .withCallbacks(
                    EditResultConsumer(activity, section, usageData, sourceTag),
                    NoOps.consumer,
                    NoOps.action,
                    NoOps.action
                )
                .withHandler(EditErrorConsumer(activity, section, usageData, sourceTag))
            // ProgressDismisser is given the busy sheet. The observer passed to subscribe is named
            // as ignoring results, and outcomes reach the consumers attached above.
            GuardedStream(request, ProgressDismisser(activity, busyDialog))
                .subscribe(IgnoringObserver())
            // Closes the edit dialog right after subscribing, without waiting for the request to
            // finish.
            dialog.dismiss()
        }
    }
}
