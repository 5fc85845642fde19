/*
 * Implements FrameClock. Each withFrameNanos call suspends in a cancellable coroutine and enqueues
 * an Awaiter, holding the continuation and the frame callback, in a shared ListenerGroup against
 * the owning FrameScheduler. If the caller is cancelled, the enqueue handle is cancelled. An
 * Awaiter's onFailure resumes the caller with the error, while onReady only clears its references.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class CoroutineTimerContext(val owner: FrameScheduler) : FrameClock {

    val listeners: ListenerGroup<Awaiter<*>> = ListenerGroup()

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        return suspendCancellableCoroutine { continuation: CancellableContinuation<R> ->
            val awaiter = Awaiter<R>()
            awaiter.continuation = continuation
            awaiter.onFrame = onFrame
            // The handle returned by enqueue is the one that the cancellation handler later
            // cancels.
            val handle = listeners.enqueue(awaiter, owner)
            continuation.invokeOnCancellation(CancelOnTimeoutHandler(handle))
        }
    }

    class Awaiter<R> : ListenerGroup.Listener() {

        var continuation: CancellableContinuation<R>? = null
        var onFrame: ((Long) -> R)? = null

        override fun onReady() {
            // Drops the callback and the continuation so the Awaiter no longer holds the caller
            // once it is ready.
            onFrame = null
            continuation = null
        }

        override fun onFailure(e: Throwable) {
            continuation?.resumeWith(Result.failure(e))
        }

    }

    class CancelOnTimeoutHandler(val handle: Cancellable) : Function1<Throwable?, Unit> {
        override fun invoke(cause: Throwable?) {
            handle.cancel()
        }

    }

}
