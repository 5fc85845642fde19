/*
 * Coroutine wrapper that passes its outcome on to delegate. On success it resumes through the
 * intercepted delegate in cancellable mode. On failure it calls delegate.resumeWith directly,
 * without interception.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

internal open class ResumeContinuation<T>(
    @JvmField val delegate: Continuation<T>,
    ep: CoroutineContext
) : BaseCoroutine<T>(ep, true, true), StackFrame {
    /**
     * The delegate serves as the caller frame only when it is itself a StackFrame; otherwise this
     * is null.
     */
    override val callerFrame: StackFrame? get() = delegate as? StackFrame

    final override fun isDirect() = true

    public open fun onCancellation() {
    }

    public override fun resumeSuccess(state: Any?) {
        DispatchedResume.resumeCancellable(Interception.intercepted(delegate), CompletionStates.toResult(state))
    }

    public override fun resumeFailure(state: Any?) {
        val outcome = CompletionStates.toResult(state)
        delegate.resumeWith(outcome)
    }
}
