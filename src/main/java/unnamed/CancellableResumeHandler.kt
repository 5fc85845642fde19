package unnamed

@Suppress("LeakingThis")
class CancellableResumeHandler(
    val continuation: CancellableContinuationImpl<*>
) : JobNode() {
    /**
     * Runs as soon as the job starts cancelling.
     */
    override val onCancelling: Boolean get() = true

    override fun invoke(cause: Throwable?) {
        val reason = continuation.getContinuationCancellationCause(job)
        // A reusable continuation may take the cancellation later instead
        if (continuation.isReusable()) {
            val dispatched = continuation.delegate as DispatchedContinuation<*>
            if (dispatched.postponeCancellation(reason)) return
        }
        continuation.cancel(reason)
        // Reusable continuations stay attached to the parent.
        if (!continuation.isReusable()) {
            continuation.detachChild()
        }
    }
}
