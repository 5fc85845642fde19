package unnamed

import flipboard.activities.AccountLoginActivity

/**
 * Routes any emitted error into the login error UI; the value must be a Throwable or the cast
 * throws.
 */
class LoginErrorHandler<T>(
    @JvmField
    val activity: AccountLoginActivity,
    @JvmField
    val callback: AccountLogin.Callback,
    @JvmField
    val showErrors: Boolean
) : Consumer2<T> {
    override fun accept(it: T) {
        it as Throwable
        // The same message is passed for both text slots of the error display.
        AccountLogin.showLoginError(activity, callback, it.message, it.message, showErrors)
    }
}
