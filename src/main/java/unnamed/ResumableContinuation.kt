package unnamed

/**
 * Continuation that can be cancelled or resumed through a separate try step and a later
 * completeResume.
 */
interface ResumableContinuation<in T> : ContinuationBase<T> {
    fun tryCancel(cause: Throwable): Boolean

    /**
     * A null result means the resume did not take effect; a non-null token is passed to
     * completeResume.
     */
    fun tryResume(value: Any?, onPartialResume: ThreeArgFunction<*, *, *, *>?): TryResult?
    fun <R : T> resumeUndispatched(value: R, onPartialResume: ThreeArgFunction<Throwable, R, Continuation3, Unit>)

    fun completeResume(token: Any)
}
