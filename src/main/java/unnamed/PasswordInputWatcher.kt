/*
 * Recomputes the update button's enabled state after each text change, from both inputs and the
 * error state of both layouts.
 */
package unnamed

import android.text.Editable
import flipboard.activities.UpdatePasswordSection

/** Enables the update button while both passwords are filled in and valid. */
class PasswordInputWatcher(private val section: UpdatePasswordSection) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable) {
        // Reads both fields rather than editable, so the result is the same whichever input
        // changed. A whitespace-only entry counts as empty.
        section.setButtonEnabled(
            section.existingPasswordInput.text.isNotBlank() &&
                section.newPasswordInput.text.isNotBlank() &&
                section.existingPasswordLayout.error == null &&
                section.newPasswordLayout.error == null
        )
    }
}
