package unnamed

object MonotonicFrameClocks {
  @JvmStatic
  fun getMonotonicFrameClock(context: CoroutineContextMap): MonotonicFrameClock? {
    val clock = context.get(MonotonicFrameClock.Key)

    if (clock != null) {
      return clock
    }

    // A missing clock is reported through StateErrors.raise; null is returned only if that call
    // returns.
    StateErrors.raise(
      "A MonotonicFrameClock is not available in this CoroutineContext. Callers " +
        "should supply an appropriate MonotonicFrameClock using withContext."
    )
    return null
  }
}
