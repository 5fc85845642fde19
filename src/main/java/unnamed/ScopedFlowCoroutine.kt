/*
 * Runs a flow block as a resumable suspend lambda: invoke makes a fresh instance bound to the
 * given CoroutineScope and starts it, and invokeSuspend steps through a two-state label machine
 * that calls block with that scope and the collector once. The label and the stored scope belong
 * to each instance, so every invoke works on its own copy.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.intrinsics.CoroutineSingletons
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

@DebugMetadata(
    c = "kotlinx.coroutines.flow.internal.FlowCoroutineKt\$scopedFlow\$1\$1",
    f = "FlowCoroutine.kt",
    l = [47],
    m = "invokeSuspend"
)
class ScopedFlowCoroutine(
    val block: Function3<CoroutineScope, FlowCollector<Any?>, Continuation<Unit>, Any?>,
    val collector: FlowCollector<Any?>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), (Any?, Any?) -> Any? {

    var label = 0
    var scope: Any? = null

    /**
     * Copies block and collector into a new instance and stores value as the scope that the first
     * step reads.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = ScopedFlowCoroutine(block, collector, completion as Continuation<Any?>)
        coroutine.scope = value
        return coroutine as Continuation<Unit>
    }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        return (create(scope as CoroutineScope, completion as Continuation<*>) as ScopedFlowCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
        val state = this.label
        if (state != 0) {
            if (state != 1) {
                Checks.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            val scope = this.scope as CoroutineScope
            // Set before block runs so that a resume after suspension takes the label-1 branch,
            // which only rethrows a failed result, instead of running block again.
            this.label = 1
            if (block.invoke(scope, collector, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }
}
