package unnamed

class TolerantScopeCoroutine<T>(
    delegate: Continuation4<T>,
    context: Context2
) : ResumeContinuation<T>(delegate, context) {

    /**
     * Lightweight cancellations are always ignored; every other error goes to cancelInternal,
     * which decides the result.
     */
    override fun isIgnorableFailure(e: Throwable) = when (e) {
        is LightweightCancellationException -> true
        else -> cancelInternal(e)
    }
}
