/*
 * Coroutine state machine for a two-argument suspend lambda that runs an image request. The outer
 * lambda starts ExecuteJob asynchronously in the given scope on the loader's dispatcher, then
 * suspends until the job's result arrives. invoke creates a fresh instance bound to the scope and
 * continuation, then runs invokeSuspend from label 0. Each class sets label to 1 before its
 * suspending call, so a later resume returns the delivered result or rethrows its failure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda

@DebugMetadata(
    c = "coil3.RealImageLoader\$execute\$2",
    f = "RealImageLoader.kt",
    l = [88],
    m = "invokeSuspend",
    v = 1
)
class ImageExecuteContinuation(
    private val loader: RealImageLoader,
    private val request: ImageLoadRequest,
    c: Continuation<Any?>?
) : SuspendLambda(2, c), Function2<Any?, Any?, Any?> {
    /**
     * 0 means not started and 1 means waiting for the pending result; invokeSuspend rejects any
     * other value on entry.
     */
    var label = 0
    /**
     * Set from the first lambda argument in create; invokeSuspend casts it to ExecutionScope.
     */
    var scope: Any? = null

    /**
     * Returns a new instance instead of reusing this one, so each invocation has its own label and
     * scope.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val imageExecuteContinuation = ImageExecuteContinuation(loader, request, completion as Continuation<Any?>)
        imageExecuteContinuation.scope = value
        return imageExecuteContinuation as Continuation<Unit>
    }

    override fun invoke(o1: Any?, o2: Any?): Any? {
        return (create(o1 as ExecutionScope, o2 as Continuation<*>) as ImageExecuteContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val state = label
        // On resume with label 1, the awaited value is returned directly, or its failure is
        // rethrown.
        if (state != 0) {
            if (state == 1) {
                result.throwOnFailure()
                return result.getOrNull()
            }
            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        result.throwOnFailure()
        val scope = this.scope as ExecutionScope
        val loader = this.loader
        val context = loader.options.dispatcher.value as ExecutionContext
        val request = this.request
        val pending: PendingResult<ImageLoadResult> =
            wrapRequestJob(request, scope.startAsync(context, block = ExecuteJob(loader, request, null))).deferred()
        // Set before awaiting, so the resume after suspension takes the label-1 branch instead of
        // starting the job a second time.
        label = 1
        val value = pending.awaitResult(this)
        // COROUTINE_SUSPENDED is passed up so the caller suspends; any other value means the
        // result was already available and is returned at once.
        if (value === suspended) {
            return suspended
        }
        return value
    }

    @DebugMetadata(
        c = "coil3.RealImageLoader\$execute\$2\$job\$1",
        f = "RealImageLoader.kt",
        l = [84],
        m = "invokeSuspend",
        v = 1
    )
    /**
     * Inner lambda run as the async job. It calls executeRequest with the argument 1 and returns
     * the result, using the same label protocol as the outer class.
     */
    class ExecuteJob(
        private val loader: RealImageLoader,
        private val request: ImageLoadRequest,
        c: Continuation<Any?>?
    ) : SuspendLambda(2, c), Function2<Any?, Any?, Any?> {
        var label = 0

        override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
            return ExecuteJob(loader, request, completion as Continuation<Any?>) as Continuation<Unit>
        }

        override fun invoke(o1: Any?, o2: Any?): Any? {
            return (create(o1 as ExecutionScope, o2 as Continuation<*>) as ExecuteJob).invokeSuspend(Result.success(Unit))
        }

        override fun invokeSuspend(result: Result<Any?>): Any? {
            val suspended = COROUTINE_SUSPENDED
            val state = label
            if (state != 0) {
                if (state == 1) {
                    result.throwOnFailure()
                    return result.getOrNull()
                }
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.throwOnFailure()
            label = 1
            val value = loader.executeRequest(request, 1, this)
            if (value === suspended) {
                return suspended
            }
            return value
        }
    }
}
