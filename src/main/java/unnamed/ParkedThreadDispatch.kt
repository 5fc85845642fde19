/*
 * Ties a coroutine completion to a specific thread that waits parked. unpark wakes that thread
 * unless the caller is that thread itself.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class ParkedThreadDispatch<T>(
    context: CoroutineContext,
    @JvmField val thread: Thread,
    @JvmField val eventLoop: DispatcherEventLoop?
) : AbstractLookupCollection<T>(context, active = true, parked = true) {

    override fun unpark(state: Any?) {
        val thread = Thread.currentThread()
        // A call made on the target thread skips the unpark, because that thread is running this
        // code and so is not blocked.
        if (thread != this.thread) {
            LockSupport.unpark(this.thread)
        }
    }
}
