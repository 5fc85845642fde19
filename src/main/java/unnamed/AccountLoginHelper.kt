/*
 * Starts login by asking the wrapped activity to show its email login screen.
 */
package unnamed

import flipboard.activities.AccountLoginActivity

class AccountLoginHelper(
    val activity: AccountLoginActivity
) {
    fun startLogin() {
        activity.showEmailLogin()
    }
}
