/*
 * An editor action listener that triggers the email form's submit from the done key.
 */
package unnamed

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import flipboard.activities.ChangeEmailSection

/** Submits the email change from the keyboard's done key once the form is complete. */
class SubmitOnDoneListener(private val section: ChangeEmailSection) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false, for any other action or while the submit button is disabled, lets the
        // editor's default handling run, such as hiding the keyboard.
        if (actionId != EditorInfo.IME_ACTION_DONE || !section.submitButton.isEnabled) {
            return false
        }
        section.submit()
        return true
    }
}
