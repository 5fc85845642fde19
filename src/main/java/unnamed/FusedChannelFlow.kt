package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps an existing flow as a channel flow; fusing builds a new wrapper over the same flow with
 * the new settings.
 */
class FusedChannelFlow<T>(
    flow: FollowResponse<T>,
    context: Continuation3 = EmptyContext,
    capacity: Int = -3,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowOperator<T, T>(capacity, onBufferOverflow, context, flow) {
    override val channel: FollowResponse<T>
        get() = flow

    override fun fuse(
        context: Continuation3,
        capacity: Int,
        onBufferOverflow: BufferOverflow
    ): ChannelFlow<T> {
        return FusedChannelFlow(flow, context, capacity, onBufferOverflow)
    }

    override suspend fun collectFlow(collector: FlowCollector<T>) {
        return flow.collect(collector)
    }
}
