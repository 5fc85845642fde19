/*
 * All the work is left to the field, which is asked to update its clear button after every edit,
 * even when the editable is null.
 */
package unnamed

import android.text.Editable
import flipboard.gui.FLSearchEditText

/** Shows a search field's clear button while it holds text. */
class ClearButtonTextWatcher(private val field: FLSearchEditText) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable?) {
        field.updateClearVisibility()
    }
}
