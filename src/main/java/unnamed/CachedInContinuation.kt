package unnamed

@CoroutineDebugInfo(c = "androidx.paging.CachedPagingDataKt\$cachedIn\$4", f = "CachedPagingData.kt", l = [103], m = "invokeSuspend", v = 1)
class CachedInContinuation(arity: Int, completion: CoroutineContinuation<*>?) : SuspendLambdaBase(arity, completion), Function2 {
    /**
     * value is ignored; each call builds a fresh instance with arity 2.
     */
    override fun create(value: Any?, completion: CoroutineContinuation<*>): CoroutineContinuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return CachedInContinuation(2, completion) as CoroutineContinuation<Unit>
    }

    /**
     * The new continuation is discarded and invokeSuspend never runs here; the result is
     * Unit.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        create(value as FlowSink?, completion as CoroutineContinuation<*>)
        val result = Unit
        ResultChecks.throwOnFailure(result)
        return result
    }

    /**
     * This only rethrows a failed result and otherwise completes at once.
     */
    override fun invokeSuspend(result: Any?): Any? {
        ResultChecks.throwOnFailure(result)
        return Unit
    }
}
