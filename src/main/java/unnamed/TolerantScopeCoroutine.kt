/*
 * Treats LightweightCancellationException as an ignorable failure; for any other throwable, the
 * answer is whatever cancelInternal returns.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

class TolerantScopeCoroutine<T>(
    delegate: Continuation<T>,
    context: CoroutineContext
) : ResumeContinuation<T>(delegate, context) {

    override fun isIgnorableFailure(e: Throwable) = when (e) {
        is LightweightCancellationException -> true
        else -> cancelInternal(e)
    }
}
