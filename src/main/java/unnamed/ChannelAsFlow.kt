/*
 * Exposes a receive channel as a flow. With the default capacity of -3, collect emits straight
 * from the channel and produceImpl returns the channel itself. Any other capacity falls through to
 * the ChannelFlow base, which buffers through produceImpl and collectTo. When consume is true, the
 * consumed flag lets only the first collection or production through, and later ones throw.
 */
package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.atomicfu.atomic
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.internal.SendingCollector

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class ChannelAsFlow<T>(
    private val channel: ReceiveChannel<T>,
    private val consume: Boolean,
    context: CoroutineContext = EmptyCoroutineContext,
    // -3: no buffer was requested, so the channel is used directly
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {
    /**
     * Goes from 0 to 1 on first use; because getAndSet is atomic, only one of two racing
     * collectors gets 0 back, and the other throws.
     */
    private val consumed = atomic(0)

    /**
     * Keeps the same channel and consume flag while taking the new context, capacity and overflow
     * policy.
     */
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        ChannelAsFlow(channel, consume, context, capacity, onBufferOverflow)

    /**
     * Returns a wrapper with default settings, so capacity is -3 again and the direct paths apply.
     */
    override fun dropChannelOperators(): Flow<T> = ChannelAsFlow(channel, consume)

    override suspend fun collect(collector: FlowCollector<T>) {
        if (capacity == -3) {
            // A consuming flow may only be collected once
            if (consume && consumed.getAndSet(1) == 1)
                Checks.throwIllegalState("ReceiveChannel.consumeAsFlow can be collected just once")
            collector.emitAllImpl(channel, consume)
            return
        }
        // Slow path when need more buffering
        super.collect(collector)
    }

    override fun additionalToStringProps(): String = "channel=$channel"

    override suspend fun collectTo(scope: ProducerScope<T>): Unit =
        SendingCollector(scope).emitAllImpl(channel, consume)

    /**
     * The check is repeated here because the buffered path of collect reaches produceImpl through
     * the base class without passing the check in collect.
     */
    override fun produceImpl(scope: CoroutineScope): ReceiveChannel<T> {
        if (consume && consumed.getAndSet(1) == 1)
            Checks.throwIllegalState("ReceiveChannel.consumeAsFlow can be collected just once")
        if (capacity == -3) {
            // Fast path when no additional buffering is needed
            return channel
        }
        return super.produceImpl(scope)
    }
}
