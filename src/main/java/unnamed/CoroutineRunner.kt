/*
 * Drives a suspend block by hand as its own continuation: with label 0 it starts the block with
 * this runner as the continuation, with label 1 it returns the value it was resumed with, and any
 * later resume only logs an error.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Continuation implementation to run the given [block]
 */
internal class CoroutineRunner(@JvmField val block: suspend () -> Unit) :
    ContinuationImpl(null, EmptyCoroutineContext) {
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                label = 1
                // Rethrows a failure handed in before the block has started.
                result.getOrThrow()
                @Suppress("UNCHECKED_CAST")
                return (block as Function1<Continuation<Any?>, Any?>).invoke(this)
            }
            1 -> {
                label = 2
                return result.getOrThrow()
            }
            else -> {
                Logger.main.error("This coroutine had already completed")
                return null
            }
        }
    }
}
