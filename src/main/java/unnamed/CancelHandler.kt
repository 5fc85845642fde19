/*
 * Cancel callback contract; UserSupplied forwards the cause, possibly null, to a plain function
 * and prints its class and identity hash.
 */
package unnamed

interface CancelHandler {

    fun onCancel(cause: Throwable?)

    class UserSupplied(
        val handler: Function1<Throwable?, Unit>
    ) : CancelHandler {
        override fun onCancel(cause: Throwable?) {
            handler(cause)
        }

        override fun toString() = "CancelHandler.UserSupplied[" + handler.javaClass.simpleName + '@' + Integer.toHexString(System.identityHashCode(this)) + ']'
    }
}
