/*
 * Base for a task that resumes a dispatched continuation on a worker thread. run takes the stored
 * state and decides between cancellation, failure and success, then resumes the delegate's inner
 * continuation while the coroutine's thread context is installed. Subclasses supply the delegate
 * and the state, and may override how a state maps to an exception or a value. Errors escaping
 * this machinery go to the context's exception handler.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.scheduling.Task
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException

@Suppress("PropertyName")
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
internal abstract class DispatchedTask<in T>(
    @JvmField public var resumeMode: Int
) : Task() {
    public abstract fun getDelegate(): Continuation<T>

    public abstract fun takeState(): Any?

    public open fun getExceptionalResult(state: Any?): Throwable? {
        // A state counts as failed only when it is a HandledResult, whose cause becomes the
        // exception; any other state is treated as a success value.
        return (state as? HandledResult)?.cause
    }

    @Suppress("UNCHECKED_CAST")
    public open fun <T> getSuccessfulResult(state: Any?): T = state as T

    public fun handleFatalException(exception: Throwable) {
        val reason = IntegrationError(
            "Fatal exception in coroutines machinery for $this. " +
                    "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            exception
        )
        handleCoroutineException(getDelegate().context, reason)
    }

    @Suppress("UNCHECKED_CAST")
    public override fun run() {
        try {
            val delegate = getDelegate() as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val countOrElement = delegate.countOrElement
            val context = continuation.context
            val oldValue = updateThreadContext(context, countOrElement)
            // updateUndispatchedCompletion is consulted only when the context actually installed
            // thread elements.
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                continuation.updateUndispatchedCompletion(context, oldValue)
            } else {
                null
            }
            try {
                val jobContext = continuation.context
                val state = takeState()
                val exception = getExceptionalResult(state)
                // Only the cancellable resume modes (1 and 2) look at the job
                val job = if (exception == null && (resumeMode == 1 || resumeMode == 2)) jobContext[Job] else null
                // A job that is no longer active wins over a success value: onCancellation runs
                // and the continuation resumes with the job's cancellation exception.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancellation(cause)
                    continuation.resumeWith(Result.failure(cause))
                } else if (exception != null) {
                    continuation.resumeWith(Result.failure(exception))
                } else {
                    continuation.resumeWith(Result.success(getSuccessfulResult(state)))
                }
            } finally {
                // Runs even if resumeWith throws; the old thread-local values are restored when
                // there is no undispatched completion or its clearThreadContext returns true.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: CoroutineDispatcherException) {
            // Dispatcher failures are reported with their cause unwrapped, while any other
            // Throwable is wrapped by handleFatalException.
            handleCoroutineException(getDelegate().context, e.cause)
        } catch (e: Throwable) {
            handleFatalException(e)
        }
    }

    public open fun onCancellation(cause: CancellationException) {}
}
