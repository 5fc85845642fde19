/*
 * Casts each emitted value to Throwable, then reports a login failure for the fixed provider
 * through LoginNavigator.handleLoginError.
 */
package unnamed

import io.reactivex.rxjava3.functions.Consumer

class AccountLoginErrorConsumer<T>(val activity: LoginNavigator.Callback) : Consumer<Any> {
    override fun accept(t: Any) {
        t as Throwable
        val service = LoginNavigator.Provider.flipboard
        LoginNavigator.handleLoginError(
            activity,
            service,
            null,
            null,
            false
        )
    }
}
