/*
 * Channel flow whose producer runs a suspend block against the producer scope.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

open class BlockCoroutine<T>(
    private val block: suspend (ChannelProducer<in T>) -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflowPolicy,
) : BufferedChannelFlow<T>(context, capacity, onBufferOverflow) {
    override suspend fun collectTo(scope: ChannelProducer<in T>) {
        block(scope)
    }

    /**
     * Re-creating the flow with a new context, capacity or overflow policy keeps the same block,
     * so fused flows still run it.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflowPolicy): BufferedChannelFlow<T> =
        BlockCoroutine(block, context, capacity, onBufferOverflow)

    /**
     * The description puts the block before the base flow's description.
     */
    final override fun toString(): String = "block[$block] -> ${super.toString()}"
}
