/*
 * Continuation that reports a substituted coroutine context and forwards every resume to the
 * wrapped one; its caller frame is the delegate if that is a CallerFrame, else null.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class ContextualContinuation<T>(
    val delegate: Continuation<T>,
    override val context: CoroutineContext
) : Continuation<T>, CallerFrame {

    override val callerFrame: CallerFrame?
        get() = delegate as? CallerFrame

    override fun resumeWith(result: Result<T>) = delegate.resumeWith(result)
}
