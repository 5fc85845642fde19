/*
 * After each edit, sets or clears the error on the new password layout; the blank check runs
 * first.
 */
package unnamed

import android.text.Editable
import flipboard.activities.UpdatePasswordSection

/** Shows on the new password whether it is missing or shorter than the configured minimum. */
class NewPasswordWatcher(
    private val section: UpdatePasswordSection,
    private val errorRequired: String,
    private val errorTooShort: String,
) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable) {
        section.newPasswordLayout.error = when {
            editable.isBlank() -> errorRequired
            // The minimum is read from the config on every edit. With a minimum of 8, a
            // 7-character password gets the too-short error.
            editable.length < ConfigLoader.getConfig().PasswordMinLength -> errorTooShort
            else -> null
        }
    }
}
