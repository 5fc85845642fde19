package unnamed

import flipboard.activities.AccountLoginActivity

/** Told how the saved-password lookup on [activity] ended; without a usable credential, email login is shown. */
class SmartLockCallback(val activity: AccountLoginActivity) {
    fun proceedWithoutCredential() = activity.showEmailLogin()
}
