/*
 * Sets the error only on this watcher's own layout, but the button check reads both fields, so a
 * change in either field can enable or disable the button.
 */
package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import flipboard.activities.ServiceLoginActivity
import flipboard.core.R
import flipboard.gui.IconButton

/**
 * Watches one field of the native login form: an emptied field shows the "required" error on its
 * layout, and every change updates the login button.
 */
class LoginTextWatcher(
    private val inputLayout: TextInputLayout,
    private val activity: ServiceLoginActivity,
    private val usernameOrEmailEditText: EditText,
    private val passwordEditText: EditText,
    private val loginButton: IconButton,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // isBlank treats whitespace-only text as empty, so "  " shows the error; any non-blank
        // text sets the error back to null.
        inputLayout.error = if (s.isBlank()) activity.getString(R.string.fl_account_reason_required) else null
        ServiceLoginActivity.updateLoginButtonState(usernameOrEmailEditText, passwordEditText, loginButton, activity)
    }
}
