/*
 * Toast-on-confirm listener for EditTextDialog.
 */
package unnamed

import androidx.fragment.app.DialogFragment

/** Shows what was typed into [dialog] once it is confirmed. */
class EditDialogListener(val dialog: EditTextDialog) : DialogListener() {
    override fun onPositiveButtonClicked(dialog: DialogFragment) {
        // this.dialog.text is filled by EditTextDialog just before it calls this method.
        UiUtils.showToast(dialog.requireContext(), this.dialog.text)
    }
}
