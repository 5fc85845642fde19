/*
 * Checks the current-password field on every edit and sets or clears its error.
 */
package unnamed

import android.text.Editable
import flipboard.activities.UpdatePasswordSection

/** Marks the current password as required while it is blank. */
class ExistingPasswordWatcher(private val section: UpdatePasswordSection, private val errorRequired: String) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable) {
        // Text made only of whitespace counts as blank, and null clears the error.
        section.existingPasswordLayout.error = if (editable.isBlank()) errorRequired else null
    }
}
