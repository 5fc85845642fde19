package unnamed

import androidx.compose.runtime.MonotonicFrameClock
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds each frame request on [frameRequests] before forwarding it to [upstream].
 */
class PausableFrameClock(
  val upstream: MonotonicFrameClock
) : MonotonicFrameClock {

  val frameRequests = FrameRequestQueue()

  /**
   * Suspends until released from the request queue only when paused; a running clock forwards
   * straight to the upstream clock.
   */
  override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
    val paused = synchronized(frameRequests.lock) { frameRequests.paused }
    if (paused) {
      suspendCancellableCoroutine<Unit> {
        synchronized(frameRequests.lock) { frameRequests.continuations += it }
        // Removes the continuation from the queue on cancellation so a released request does not
        // resume a dead coroutine.
        it.invokeOnCancellation(FrameRequestCanceller(frameRequests, it))
      }
    }

    return upstream.withFrameNanos(onFrame)
  }
}
