package unnamed

/**
 * Handler that suspends on every handle call, keeping the input value and the continuation. It is
 * also a continuation itself: resumeWith drops the stored continuation and keeps the result.
 */
class ResumableResult<T, R> : SuspendHandler<T, R>(), ok2<R> {
    @JvmField
    var holder: ReadHolder? = null

    @JvmField
    var pendingValue: Any? = null

    @JvmField
    var continuation: ok2<Any?>? = null

    @JvmField
    var result: Any? = null

    override fun handle(t: T, continuation: ResultContinuation): Any? {
        this.continuation = continuation
        pendingValue = t
        return pp2.COROUTINE_SUSPENDED
    }

    override val context: ep2
        get() = u84.a

    override fun resumeWith(result: Any?) {
        this.continuation = null
        this.result = result
    }
}
