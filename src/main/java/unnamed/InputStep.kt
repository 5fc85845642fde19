/*
 * Each constant bundles the header, subheader and button string resources of one email form
 * screen, plus a flag for the password length check.
 */
package unnamed

import androidx.annotation.StringRes
import flipboard.core.R

/** The steps of the email form; only sign-up enforces the minimum password length. */
enum class InputStep(
    @StringRes val headerTextResId: Int,
    @StringRes val subheaderTextResId: Int,
    @StringRes val buttonTextResId: Int,
    val enforcePasswordCharacterLimit: Boolean,
) {
    /**
     * The sign-up and login-only email steps differ only in their header and subheader texts.
     */
    INPUT_EMAIL(R.string.onboarding_account_sign_up_title, R.string.account_signup_subheader, R.string.next_button, false),
    INPUT_EMAIL_LOGIN_ONLY(R.string.account_login_header, R.string.fl_account_login_subheader, R.string.next_button, false),
    /**
     * This constant reuses its title string as the button label, and it is the only one with the
     * flag set.
     */
    INPUT_PASSWORD_SIGNUP(R.string.fl_account_create_button_title, R.string.fl_account_signup_subheader, R.string.fl_account_create_button_title, true),
    INPUT_PASSWORD_LOGIN(R.string.account_login_header, R.string.account_login_subheader, R.string.login_button, false),
}
