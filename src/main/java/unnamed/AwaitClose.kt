/*
 * Suspends a producer until its channel closes, then runs block; block sits in finally, so it also
 * runs on cancellation.
 */
package unnamed

import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

public suspend fun awaitCloseOrRun(channel: ChannelLike<*>, block: () -> Unit) {
    // The channel must be the current coroutine's Job itself, else check throws
    // IllegalStateException.
    check(coroutineContext[Job] === channel) { "awaitClose() can only be invoked from the producer context" }
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            channel.invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        block()
    }
}
