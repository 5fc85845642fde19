/*
 * Builds an AppCompat alert from fields set before it is shown. The setters turn string resources
 * into text, and onCreateDialog adds the list and each button only when its field is set. Every
 * user action is reported to the listener together with this fragment, so one listener can tell
 * several dialogs apart.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import flipboard.service.FlipboardManager

/**
 * An alert with a title, a message or a single-choice list of items, and up to two buttons. The
 * listener hears the button presses, the picked item, a cancel and the dismissal.
 */
class ConfirmDialogFragment : DialogResult() {
    @JvmField var title: String? = null
    @JvmField var message: String? = null
    @JvmField var positiveText: String? = null
    @JvmField var negativeText: String? = null
    @JvmField var items: List<String>? = null
    @JvmField var selectedIndex = -1
    @JvmField var listener: DialogListener? = null

    /**
     * Resolves the text through the application context when the setter is called, so the text is
     * fixed before the dialog is built.
     */
    private fun text(@StringRes res: Int) = FlipboardManager.instance.appContext.getString(res)

    fun setTitle(@StringRes res: Int) {
        title = text(res)
    }

    fun setMessage(@StringRes res: Int) {
        message = text(res)
    }

    fun setPositiveButton(@StringRes res: Int) {
        positiveText = text(res)
    }

    fun setNegativeButton(@StringRes res: Int) {
        negativeText = text(res)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message)
        // Items become a single-choice list checked at selectedIndex; the default of -1 leaves
        // nothing checked, and each pick reports its index.
        items?.let { list ->
            builder.setSingleChoiceItems(list.toTypedArray(), selectedIndex) { _, which -> listener?.onItemSelected(this, which) }
        }
        // A button is added only when its text is set, so a dialog with neither text shows no
        // buttons.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText) { _, _ -> listener?.onPositiveButtonClicked(this) }
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText) { _, _ -> listener?.onNegativeButtonClicked(this) }
        }
        return builder.create()
    }

    /**
     * A cancel reports onCanceled and then, as the dialog closes, onDismissed too, so every close
     * ends in onDismissed.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCanceled(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed(this)
    }
}
