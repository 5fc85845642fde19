package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * Substitutes its own context while forwarding every resumption to the delegate unchanged.
 */
class ContextualContinuation<T>(
    val delegate: Continuation<T>,
    val context: CoroutineContext
) : Continuation<T>, CallerFrame {

    override fun getContext(): CoroutineContext = context

    override fun getCallerFrame(): CallerFrame? =
        delegate as? CallerFrame

    override fun resumeWith(result: Result<T>) = delegate.resumeWith(result)
}
