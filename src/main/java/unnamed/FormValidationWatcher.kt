package unnamed

import android.text.Editable
import flipboard.activities.ChangeEmailSection

class FormValidationWatcher(private val activity: ChangeEmailSection) : SimpleTextWatcher() {
    override fun afterTextChanged(editable: Editable) {
        // Submit is enabled only when both fields are non-blank and neither layout shows an error.
        activity.setSubmitEnabled(
            !StringUtils.isBlank(activity.newEmailField.text) &&
                !StringUtils.isBlank(activity.passwordField.text) &&
                activity.newEmailInputLayout.error == null &&
                activity.passwordInputLayout.error == null
        )
    }
}
