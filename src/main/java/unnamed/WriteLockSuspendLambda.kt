/*
 * Wraps a suspend block as a suspend function object whose invocation returns the block's result.
 */
package unnamed

class WriteLockSuspendLambda(val block: suspend () -> Any?) : suspend () -> Any? {
    override suspend fun invoke(): Any? = block()
}
