/*
 * Collects the picker's chosen topic ids, closes the dialog and passes the ids on.
 */
package unnamed

import android.view.View

/** Closes the picker as submitted and hands the remote ids of the chosen topics to the action. */
class PositiveButtonClickListener(private val dialog: SectionPickerDialog, private val action: (Set<String>) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) {
        // toSet drops duplicate remote ids.
        val sectionIds = dialog.topicChoiceView.userSelectedChoices.map { it.remoteid }.toSet()
        // The ids are read before the dialog closes, and the action runs only after it has closed.
        dialog.close(true)
        action(sectionIds)
    }
}
