/*
 * Handles the keyboard's editor action on the password form and submits only on the done action.
 */
package unnamed

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import flipboard.activities.UpdatePasswordSection

/** Submits the password change from the keyboard's done key once the form is valid. */
class PasswordEditorActionListener(private val section: UpdatePasswordSection) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Returning false for other actions, or while the button is disabled, leaves the event to
        // default handling. Returning true after the submit marks the event as consumed.
        if (actionId != EditorInfo.IME_ACTION_DONE || !section.updateButton.isEnabled) {
            return false
        }
        section.submitPasswordUpdate()
        return true
    }
}
