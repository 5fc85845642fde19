/*
 * A job handler that, once its job starts cancelling, cancels a suspended continuation with the
 * cause the continuation derives from that job. A reusable continuation first offers that cause to
 * its dispatched delegate, and if the delegate postpones it, the handler does nothing more.
 * Otherwise the continuation is cancelled, and only a non-reusable one is then detached from its
 * parent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.JobNode
import kotlinx.coroutines.internal.DispatchedContinuation

@Suppress("LeakingThis")
@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class CancellableResumeHandler(
    val continuation: CancellableContinuationImpl<*>
) : JobNode() {
    override val onCancelling: Boolean get() = true

    override fun invoke(cause: Throwable?) {
        val reason = continuation.getContinuationCancellationCause(job)
        // A reusable continuation may take the cancellation later instead
        if (continuation.isReusable()) {
            val dispatched = continuation.delegate as DispatchedContinuation<*>
            if (dispatched.postponeCancellation(reason)) return
        }
        continuation.cancel(reason)
        if (!continuation.isReusable()) {
            continuation.detachChild()
        }
    }
}
