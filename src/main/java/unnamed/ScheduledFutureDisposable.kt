/*
 * Adapts a ScheduledFuture to a coroutine DisposableHandle; disposing cancels it without
 * interrupting a task already running.
 */
package unnamed

import java.util.concurrent.ScheduledFuture
import kotlinx.coroutines.DisposableHandle

public class ScheduledFutureDisposable(public val future: ScheduledFuture<*>) : DisposableHandle {
    override fun dispose() {
        future.cancel(false)
    }

    override fun toString(): String {
        return "DisposableFutureHandle[$future]"
    }
}
