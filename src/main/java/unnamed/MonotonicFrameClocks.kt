/*
 * Returns the MonotonicFrameClock element of a coroutine context; when it is absent, it reports an
 * illegal-state error pointing to withContext.
 */
package unnamed

import androidx.compose.runtime.MonotonicFrameClock

object MonotonicFrameClocks {
  @JvmStatic
  fun getMonotonicFrameClock(context: kotlin.coroutines.CoroutineContext): MonotonicFrameClock? {
    val clock = context.get(MonotonicFrameClock.Key)

    if (clock != null) {
      return clock
    }

    Checks.throwIllegalState(
      "A MonotonicFrameClock is not available in this CoroutineContext. Callers " +
        "should supply an appropriate MonotonicFrameClock using withContext."
    )
    // Reached only if Checks.throwIllegalState returns normally.
    return null
  }
}
