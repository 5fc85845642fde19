/*
 * After each edit, enables submit only when both the email and password fields are non-blank and
 * neither input layout shows an error.
 */
package unnamed

import android.text.Editable
import flipboard.activities.ChangeEmailSection

class FormValidationWatcher(private val activity: ChangeEmailSection) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable) {
        // Whitespace-only text counts as blank and keeps submit disabled.
        activity.setSubmitEnabled(
            !activity.newEmailField.text.isBlank() &&
                !activity.passwordField.text.isBlank() &&
                activity.newEmailInputLayout.error == null &&
                activity.passwordInputLayout.error == null
        )
    }
}
