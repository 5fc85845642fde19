package unnamed

import kotlin.coroutines.EmptyCoroutineContext

/**
 * Continuation implementation to run the given [block]
 */
internal class CoroutineRunner(@JvmField val block: suspend () -> Unit) :
    ContinuationBase(EmptyCoroutineContext) {
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        // label tracks progress: 0 starts the block, 1 receives its resumed result, 2 means
        // finished.
        when (label) {
            0 -> {
                label = 1
                result.throwOnFailure()
                @Suppress("UNCHECKED_CAST")
                return (block as Function1<ContinuationBase, Any?>).invoke(this)
            }
            1 -> {
                label = 2
                result.throwOnFailure()
                return result
            }
            else -> {
                // Resuming after completion is logged rather than thrown, and yields null.
                Logger.main.error("This coroutine had already completed")
                return null
            }
        }
    }
}
