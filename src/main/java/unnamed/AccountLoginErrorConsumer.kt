package unnamed

import io.reactivex.rxjava3.functions.Consumer
import flipboard.activities.AccountLoginActivity

class AccountLoginErrorConsumer<T>(val activity: AccountLoginActivity.LoginHandler) : Consumer<Any?> {
    override fun accept(t: Any?) {
        t as Throwable
        val service = LoginNavigator.LoginService.flipboard
        LoginNavigator.startLogin(
            activity,
            service,
            null,
            null,
            false
        )
    }
}
