/*
 * Sets or clears the password error on the email change form after each edit.
 */
package unnamed

import android.text.Editable
import flipboard.activities.ChangeEmailSection

/** Marks the password field of the email change as required while it is blank. */
class PasswordValidationWatcher(private val section: ChangeEmailSection, private val errorRequired: String) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable) {
        // Whitespace-only input counts as blank and gets the required error; any other text clears
        // the error.
        section.passwordInputLayout.error = if (editable.isBlank()) errorRequired else null
    }
}
