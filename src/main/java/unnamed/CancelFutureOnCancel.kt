/*
 * On cancellation the scheduled future is cancelled, but a task that is already running is not
 * interrupted.
 */
package unnamed

import java.util.concurrent.ScheduledFuture

class CancelFutureOnCancel(val future: ScheduledFuture<*>): CancelHandler {
    override fun onCancel(cause: Throwable?) {
        future.cancel(false)
    }

    override fun toString() = "CancelFutureOnCancel[$future]"
}
