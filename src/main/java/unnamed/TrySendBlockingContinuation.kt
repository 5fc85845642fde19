/*
 * Runs one send of element to channel as a resumable two-argument suspend function. invoke builds
 * a fresh copy carrying the scope and starts it; invokeSuspend starts the send at label 0 and
 * handles the resume at label 1. A send that completes yields a SendResult of Unit, while one that
 * throws yields a closed result instead of propagating.
 */
package unnamed

@CoroutineDebugInfo(
    c = "kotlinx.coroutines.channels.ChannelsKt__ChannelsKt\$trySendBlocking\$2",
    f = "Channels.kt",
    l = [39],
    m = "invokeSuspend"
)
class TrySendBlockingContinuation(
    @JvmField val channel: SendPort<Any?>,
    @JvmField val element: Any?,
    completion: CoroutineContinuation<in TrySendBlockingContinuation>?
) : LambdaContinuation(2, completion as CoroutineContinuation<Any?>?), Function2<Any?, Any?, Any?> {

  @JvmField
  var label: Int = 0

  @JvmField
  var scope: Any? = null

  override fun create(value: Any?, completion: CoroutineContinuation<*>?): CoroutineContinuation<Unit> {
    val continuation = TrySendBlockingContinuation(
        channel,
        element,
        completion as CoroutineContinuation<in TrySendBlockingContinuation>?
    )
    continuation.scope = value
    return continuation as CoroutineContinuation<Unit>
  }

  /**
   * Each call works on a new copy made by create, so this instance's label is never advanced.
   */
  override fun invoke(p1: Any?, p2: Any?): Any? {
    return (create(p1 as CoroutineScopeHandle, p2 as CoroutineContinuation<*>?) as TrySendBlockingContinuation)
        .invokeSuspend(Unit)
  }

  override fun invokeSuspend(result: Any?): Any? {
    val suspended = SuspendMarker.COROUTINE_SUSPENDED
    val outcome: Any? = if (label != 0) {
      if (label != 1) {
        // Any label other than 0 or 1 lands here.
        StateErrors.raise("call to 'resume' before 'invoke' with coroutine")
        return null
      }
      try {
        CoroutineUtil.throwOnFailure(result)
        Unit
      } catch (e: Throwable) {
        Outcome.Failure(e)
      }
    } else {
      // A failed incoming result is rethrown before the try, so it propagates instead of becoming
      // a closed result.
      CoroutineUtil.throwOnFailure(result)
      try {
        // Set before sending, so a resume after a suspended send enters the label 1 branch.
        label = 1
        if (channel.send(this, element) === suspended) {
          return suspended
        }
        Unit
      } catch (e: Throwable) {
        Outcome.Failure(e)
      }
    }
    // A failed send is reported as a closed result carrying the exception.
    val sendResult: Any? = if (outcome !is Outcome.Failure) {
      Unit
    } else {
      SendResult.Closed(Outcome.exceptionOf(outcome))
    }
    return SendResult<Any?>(sendResult)
  }
}
