/*
 * Each index is given explicitly, so reordering the entries does not change which flipper child
 * each screen uses.
 */
package unnamed

/** The screens of the login flow; index is the ViewFlipper child that shows each one. */
enum class LoginScreen(val index: Int, val usageName: String) {
    BUTTONS(0, "buttons"),
    EMAIL_INPUT(1, "email_input"),
    DETAILS_INPUT(2, "details_input"),
    LOGIN_LINK_CHECK_EMAIL(3, "login_link_check_email"),
}
