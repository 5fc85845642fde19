/*
 * Inflates one alert layout into a BottomSheetDialog on construction. Title and message are shown
 * or hidden through setTextOrHide, and the choice list and both buttons start hidden. A button
 * appears only once one of the set methods binds it. createDialog is a plain factory, and show()
 * only displays the sheet.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialog
import flipboard.core.R

/** A slide-up sheet with a title, a message and up to two buttons; a press closes the sheet, then runs the button's action. */
class MessageDialogHelper(context: Context, title: CharSequence?, message: CharSequence?) {
    /**
     * No parent is given, so the root's layout attributes are not applied until setContentView
     * places the view.
     */
    private val contentView: View = LayoutInflater.from(context).inflate(R.layout.flip_custom_alert_dialog_view, null)
    private val primaryButton: TextView = contentView.findViewById(R.id.flip_custom_alert_dialog_view_positive_button)
    private val secondaryButton: TextView = contentView.findViewById(R.id.flip_custom_alert_dialog_view_negative_button)
    val dialog = BottomSheetDialog(context)

    init {
        contentView.findViewById<TextView>(R.id.flip_custom_alert_dialog_view_title_view).setTextOrHide(title)
        contentView.findViewById<TextView>(R.id.flip_custom_alert_dialog_view_message_view).setTextOrHide(message)
        // This class never fills the choice list, so it stays hidden.
        contentView.findViewById<View>(R.id.flip_custom_alert_dialog_choices_list).visibility = View.GONE
        // With no button set, the sheet shows only its text and closes only by the dialog's own
        // cancel gestures.
        primaryButton.visibility = View.GONE
        secondaryButton.visibility = View.GONE
        dialog.setContentView(contentView)
    }

    fun setPrimaryButton(text: CharSequence, action: () -> Any?) = bindButton(primaryButton, text, action)

    /**
     * dialog.context is used because the constructor's context is not kept in a field.
     */
    fun setPrimaryButtonFromResource(@StringRes textRes: Int, action: () -> Any?) =
        setPrimaryButton(dialog.context.getString(textRes), action)

    fun setSecondaryButton(text: CharSequence, action: () -> Any?) = bindButton(secondaryButton, text, action)

    /** A secondary button that only closes the sheet, such as "not now". */
    fun setDismissButtonFromResource(@StringRes textRes: Int) = setSecondaryButton(dialog.context.getString(textRes)) {}

    fun show() = dialog.show()

    /**
     * Binding the same button again overwrites its text and listener, so only the last action
     * runs; the action's return value is ignored.
     */
    private fun bindButton(button: TextView, text: CharSequence, action: () -> Any?) {
        button.text = text
        button.visibility = View.VISIBLE
        button.setOnClickListener {
            dialog.dismiss()
            action()
        }
    }

    companion object {
        fun createDialog(context: Context, title: CharSequence?, message: CharSequence?) = MessageDialogHelper(context, title, message)
    }
}
