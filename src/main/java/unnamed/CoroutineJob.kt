/*
 * Declares a job contract that is stored in a coroutine context under its companion Key. It covers
 * lifecycle queries, starting and cancelling, completion callbacks, awaiting a result and
 * attaching child jobs.
 */
@file:Suppress("DEPRECATION_ERROR")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.ChildHandle
import kotlinx.coroutines.ChildJob
import kotlinx.coroutines.DisposableHandle
import kotlin.coroutines.CoroutineContext

interface CoroutineJob : CoroutineContext.Element {
    fun isActive(): Boolean

    fun isCancelled(): Boolean

    fun getCancellationException(): CancellationException

    fun start(): Boolean

    /**
     * The cause is nullable, so callers may cancel without supplying an exception.
     */
    fun cancelJob(cause: CancellationException?)

    public fun invokeOnCompletion(handler: Function1<Throwable?, Unit?>): DisposableHandle
    public suspend fun await(): Any?

    public companion object Key : CoroutineContext.Key<CoroutineJob>

    public fun invokeOnCompletionHandler(
        onCancelling: Boolean,
        invokeImmediately: Boolean,
        handler: Function1<Throwable?, Unit?>
    ): DisposableHandle

    public fun attachChild(child: ChildJob): ChildHandle
}
