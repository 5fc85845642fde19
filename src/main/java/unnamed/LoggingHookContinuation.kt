/*
 * Suspendable hook body. invoke makes a fresh instance bound to the pipeline scope and starts it.
 * invokeSuspend then runs a two-state machine that calls block once with a HookContext and the
 * scope's subject.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

@DebugMetadata(c = "io.ktor.client.plugins.logging.ResponseAfterEncodingHook\$install\$1", f = "Logging.kt", l = [735], m = "invokeSuspend")
class LoggingHookContinuation(
    private val block: Function3<ResponseAfterEncodingHook.HookContext, ReceivedResponse, Continuation<Unit>, Any?>,
    completion: Continuation<LoggingHookContinuation>?
) : SuspendLambda(3, completion as Continuation<Any?>?),
    Function3<Any?, Any?, Any?, Any?> {
    private var state = 0
    private var scope: PipelineScope? = null

    override fun invoke(pipeline: Any?, response: Any?, completion: Any?): Any? {
        val continuation = LoggingHookContinuation(block, completion as Continuation<LoggingHookContinuation>?)
        continuation.scope = pipeline as PipelineScope
        return continuation.invokeSuspend(Unit)
    }

    public override fun invokeSuspend(p1: Any?): Any? {
        when (state) {
            0 -> {
                throwOnFailure(p1)
                val scope = scope!!
                val hookContext = ResponseAfterEncodingHook.HookContext(scope)
                val subject = scope.subject()
                // The state is set to 1 before block runs. A resume after suspension then lands in
                // the state 1 branch and does not call block again.
                state = 1
                @Suppress("UNCHECKED_CAST")
                if ((block as Function3<Any?, Any?, Any?, Any?>).invoke(hookContext, subject, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                throwOnFailure(p1)
            }
            else -> {
                // Resuming in any other state is reported as an illegal state and returns null.
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return Unit
    }
}
