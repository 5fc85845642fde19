/*
 * After each edit, sets or clears the error on the new email layout.
 */
package unnamed

import android.text.Editable
import android.util.Patterns
import flipboard.activities.ChangeEmailSection

/** Shows on the new email field whether it is missing or not an email address. */
class NewEmailValidationWatcher(
    private val section: ChangeEmailSection,
    private val errorRequired: String,
    private val errorInvalidEmail: String,
) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable) {
        val email = editable.toString()
        section.newEmailInputLayout.error = when {
            // Text of only whitespace counts as blank, so it gets the required error, not the
            // invalid one.
            email.isBlank() -> errorRequired
            !Patterns.EMAIL_ADDRESS.matcher(email).matches() -> errorInvalidEmail
            else -> null
        }
    }
}
