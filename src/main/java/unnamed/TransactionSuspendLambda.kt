/*
 * Runs a suspending block as a coroutine lambda taking a scope. invoke builds a fresh instance
 * bound to that scope through create and starts it. invokeSuspend is a two-state machine: label 0
 * runs the block, and label 1 returns the result delivered on resumption.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.room.TransactionElement
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope

class TransactionSuspendLambda(
    val block: (Continuation<Any?>) -> Any?,
    completion: Continuation<TransactionSuspendLambda>?,
) : SuspendLambdaBase(2, completion as Continuation<Any?>?), (CoroutineScope, Continuation<Any?>) -> Any? {
    var label = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = TransactionSuspendLambda(block, completion as Continuation<TransactionSuspendLambda>)
        lambda.scope = value
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        return (create(p1, p2) as TransactionSuspendLambda).invokeSuspend(Result.success(Unit))
    }

    // Runs the block only when the scope carries a transaction element.
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        // Label 1 means the block suspended and this resume carries its outcome; getOrThrow
        // rethrows a failure. Any other nonzero label logs an error and returns null.
        val currentLabel = label
        if (currentLabel != 0) {
            if (currentLabel == 1) {
                return result.getOrThrow()
            }
            Logger.main.error("call to 'resume' before 'invoke' with coroutine")
            return null
        }
        result.getOrThrow()
        if ((scope as CoroutineScope).coroutineContext[TransactionElement.Key] != null) {
            // label must be set before calling block, so that a later resume takes the label 1
            // path.
            label = 1
            val value = block(this)
            if (value === suspended) {
                return suspended
            }
            return value
        }
        // Without the element, null is returned and the block never runs.
        Logger.main.error("Expected a TransactionElement in the CoroutineContext but none was found.")
        return null
    }
}
