/*
 * Continuation whose cancel and resume attempts report their outcome, plus an undispatched resume
 * and a completion step that takes a token.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface ResumableContinuation<in T> : ContinuationBase<T> {
    fun tryCancel(cause: Throwable): Boolean

    fun tryResume(value: Any?, onPartialResume: Function3<*, *, *, *>?): TryResult?
    fun <R : T> resumeUndispatched(value: R, onPartialResume: Function3<Throwable, R, CoroutineContext, Unit>)

    fun completeResume(token: Any)
}
