package unnamed

class SuspendWrapper(
  uCont: CoroutineContinuation<Any?>?,
  context: CoroutineContextMap?,
) : ContinuationImpl(uCont, context) {
  /**
   * Rethrows a failed result; otherwise returns the resumed value unchanged.
   */
  override fun invokeSuspend(result: Any?): Any? {
    ResultChecks.throwOnFailure(result)
    return result
  }
}
