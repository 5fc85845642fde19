/*
 * Runs as a doOnNext step on the thread where the response arrives, which is io for login; only
 * the final callback moves to the main thread.
 */
package unnamed

import flipboard.model.UserInfo
import flipboard.service.AppUser
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

/**
 * Takes the server's answer to a login or sign-up: a refused one goes to the error path, an
 * accepted one makes its account the current user and tells [callback] on the main thread.
 */
class LoginSuccessConsumer @JvmOverloads constructor(
    private val callback: LoginNavigator.Callback,
    private val provider: LoginNavigator.Provider,
    private val existing: Boolean,
    private val credentials: LoginNavigator.Credentials? = null,
) : CheckedConsumer<UserInfo> {
    override fun accept(userInfo: UserInfo) {
        if (!userInfo.success) {
            // The numeric error code is passed as a string, and existing decides whether the
            // failure is logged as signin or signup.
            LoginNavigator.handleLoginError(callback, provider, userInfo.errormessage, userInfo.errorcode.toString(), existing)
            return
        }
        val account = AppUser(userInfo.userid)
        account.updateServices(userInfo.myServices)
        // Set before sync() and before the callback, so code reached from either one sees the new
        // user as current.
        FlipboardManager.instance.currentUser = account
        account.sync()
        AndroidSchedulers.mainThread().scheduleDirect { callback.onLoginSuccess(provider, existing, credentials) }
    }
}
