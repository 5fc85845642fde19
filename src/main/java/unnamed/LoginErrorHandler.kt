/*
 * Treats each accepted value as a Throwable, so any other value fails the cast. It passes the
 * message as both message arguments to LoginNavigator.handleLoginError.
 */
package unnamed

class LoginErrorHandler<T>(
    @JvmField
    val callback: LoginNavigator.Callback,
    @JvmField
    val provider: LoginNavigator.Provider,
    @JvmField
    val showErrors: Boolean
) : CheckedConsumer<T> {
    override fun accept(it: T) {
        it as Throwable
        LoginNavigator.handleLoginError(callback, provider, it.message, it.message, showErrors)
    }
}
