/*
 * Dialog fragment configured through its public fields before showing; onCreateDialog reads them
 * into an AlertDialog wrapping a TextInputLayout and text field. The positive button copies the
 * typed text into text before notifying the listener, and cancel and dismiss reach the listener
 * after the base handling.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.text.TextWatcher
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import flipboard.service.FlipboardManager

/** An alert with a title and one text field; [text] holds what was typed when the listener hears a button. */
class EditTextDialog : DialogResult() {
    @JvmField var title: String? = null
    @JvmField var text: String? = null
    @JvmField var hint: String? = null
    /**
     * 0 keeps the field's default input type.
     */
    @JvmField var inputType = 0
    /**
     * 0 or less means no length filter and no counter maximum.
     */
    @JvmField var maxLength = 0
    @JvmField var showCharacterCount = false
    @JvmField var cancelable = true
    @JvmField var inputCallback: TextWatcher? = null
    @JvmField var positiveText: String? = null
    @JvmField var negativeText: String? = null
    @JvmField var listener: DialogListener? = null

    /**
     * Uses the application context, so button labels can be set before the fragment is attached.
     */
    private fun string(@StringRes res: Int) = FlipboardManager.instance.appContext.getString(res)

    fun setPositiveButton(@StringRes res: Int) {
        positiveText = string(res)
    }

    fun setNegativeButton(@StringRes res: Int) {
        negativeText = string(res)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val editText = TextInputEditText(context)
        editText.setText(text)
        if (inputType != 0) editText.inputType = inputType
        if (maxLength > 0) editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        inputCallback?.let { editText.addTextChangedListener(it) }
        val layout = TextInputLayout(context)
        layout.hint = hint
        // The counter appears only when showCharacterCount is set; its maximum comes from
        // maxLength only when positive.
        layout.isCounterEnabled = showCharacterCount
        if (maxLength > 0) layout.counterMaxLength = maxLength
        layout.addView(editText)
        // Applied to the fragment, so false blocks both back-press and outside-touch cancelling.
        isCancelable = cancelable
        val builder = AlertDialog.Builder(context).setTitle(title).setView(layout)
        // Each button exists only if its label is set; with neither label the dialog has no
        // buttons.
        if (positiveText != null) {
            builder.setPositiveButton(positiveText) { _, _ ->
                text = editText.text?.toString()
                listener?.onPositiveButtonClicked(this)
            }
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText) { _, _ -> listener?.onNegativeButtonClicked(this) }
        }
        return builder.create()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onCanceled(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed(this)
    }
}
