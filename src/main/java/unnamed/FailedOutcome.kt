/*
 * Stands for a connection plan that has already failed. It is never ready, both connect steps
 * return the same Result carrying the throwable, and acquiring, cancelling or retrying throws
 * IllegalStateException.
 */
package unnamed

class FailedOutcome(throwable: Throwable) : ConnectPlanner.Plan {

    val state = ConnectPlanner.Result(this, throwable = throwable)

    override fun isReady(): Boolean = false

    override fun acquireConnection(): Nothing = throw IllegalStateException("unexpected call")

    override fun cancel(): Nothing = throw IllegalStateException("unexpected cancel")

    override fun connectStart() = state

    override fun retry(): Nothing = throw IllegalStateException("unexpected retry")

    override fun connectFinish() = state
}
