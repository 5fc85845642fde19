/*
 * Implements one step of a suspend lambda over a flow collector for paging's cachedIn. create
 * builds a fresh instance with arity 2 around the given completion, and invoke goes through create
 * and then returns Unit. invokeSuspend rethrows the exception of a failed result and otherwise
 * finishes with Unit, so a step never suspends.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlinx.coroutines.flow.FlowCollector

@DebugMetadata(c = "androidx.paging.CachedPagingDataKt\$cachedIn\$4", f = "CachedPagingData.kt", l = [103], m = "invokeSuspend", v = 1)
class CachedInContinuation(arity: Int, completion: Continuation<*>?) : SuspendLambdaBase(arity, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    /**
     * The value argument is ignored; only the completion is carried into the new instance.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return CachedInContinuation(2, completion) as Continuation<Unit>
    }

    /**
     * The new continuation is discarded and invokeSuspend never runs here; the result is
     * Unit.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        create(value as FlowCollector<*>?, completion as Continuation<*>)
        val result = Unit
        CoroutineUtil.throwOnFailure(result)
        return result
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // getOrThrow throws the stored exception of a failed Result, so Unit is returned only on
        // success.
        result.getOrThrow()
        return Unit
    }
}
