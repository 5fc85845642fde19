/*
 * Wraps an upstream flow as a channel-flow operator that adds no channel stage of its own. The
 * base class holds the context, capacity and overflow settings. Fusing these settings yields a new
 * instance over the same upstream, and dropping channel operators hands back the upstream itself.
 */
package unnamed

import kotlinx.coroutines.flow.Flow as FollowResponse
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
class FusedChannelFlow<T>(
    flow: FollowResponse<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(capacity, onBufferOverflow, context, flow) {
    override fun dropChannelOperators(): FollowResponse<T> = flow

    override fun create(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> {
        // Fusion builds a fresh instance rather than changing this one, and keeps the same
        // upstream flow.
        return FusedChannelFlow(flow, context, capacity, onBufferOverflow)
    }

    /**
     * Collection delegates straight to the upstream collect with the given collector.
     */
    override suspend fun collectFlow(collector: FlowCollector<in T>) {
        return flow.collect(collector)
    }
}
