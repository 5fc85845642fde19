/*
 * Continuation with an explicit context whose resume step only unwraps the result, returning the
 * value or rethrowing the stored failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendWrapper(
  uCont: Continuation<Any?>?,
  context: CoroutineContext?,
) : ContinuationImpl(uCont, context) {
  override fun invokeSuspend(result: Result<Any?>): Any? {
    return result.getOrThrow()
  }
}
