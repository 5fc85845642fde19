package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Wraps an existing flow as a channel flow; fusing builds a new wrapper over the same flow with
 * the new settings.
 */
class FusedChannelFlow<T>(
    flow: FollowResponse<T>,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(capacity, onBufferOverflow, context, flow) {
    override val channel: FollowResponse<T>
        get() = flow

    override fun fuse(
        context: CoroutineContext,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> {
        return FusedChannelFlow(flow, context, capacity, onBufferOverflow)
    }

    override suspend fun collectFlow(collector: FlowCollector<T>) {
        return flow.collect(collector)
    }
}
