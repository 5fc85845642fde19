/*
 * Suspend lambda that calls the node's scroll controller onScrollStopped with the stored velocity
 * and true, and finishes when that call finishes. A label of 0 means not started and 1 means
 * waiting on onScrollStopped. create copies node and velocity into a fresh instance for each
 * launch, and invoke runs that copy with a successful Unit result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(
    c = "androidx.compose.foundation.gestures.ScrollableNode\$onWheelScrollStopped\$1",
    f = "Scrollable.kt",
    l = [404],
    m = "invokeSuspend",
    v = 1
)
class WheelScrollStoppedAction(
    val node: ScrollingNode,
    val velocity: Long,
    completion: Continuation<*>?
) : SuspendLambda(2, completion as Continuation<Any?>?), (CoroutineScope, Continuation<*>) -> Any? {
    var label: Int = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return WheelScrollStoppedAction(node, velocity, completion)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<*>): Any? {
        return (create(scope, completion) as WheelScrollStoppedAction)
            .invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        // Resumed: with label 1, getOrThrow rethrows any failure of onScrollStopped; any other
        // nonzero label throws IllegalStateException.
        if (label != 0) {
            if (label == 1) {
                result.getOrThrow()
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else {
            result.getOrThrow()
            val controller = node.scrollController
            // The label is set before the call so that a resume takes the label-1 branch.
            label = 1
            // When onScrollStopped suspends, the marker is returned; otherwise execution falls
            // through to complete.
            if (controller.onScrollStopped(velocity, true, this) === coroutineSuspended) {
                return coroutineSuspended
            }
        }
        // Unit is returned both when onScrollStopped finishes at once and after a resume.
        return Unit
    }
}
