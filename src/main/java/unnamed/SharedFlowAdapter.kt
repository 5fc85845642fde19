/*
 * Forwards collection directly to the upstream flow. It answers buffer requests by wrapping itself
 * with FlowBuffers.buffered, using the given context, capacity and overflow policy.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

/**
 * Read-only flow that forwards collection to [upstream].
 */
class SharedFlowAdapter<T>(
    private val upstream: SourceFlow<T>,
    scope: ExceptionHandlingScope,
) : CollectableFlow<T>, FollowResponse<T>, FlowTransform<T> {
    override suspend fun collect(collector: FlowCollector<T>) = upstream.collect(collector)

    override fun buffer(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferPolicy) =
        FlowBuffers.buffered(this, context, capacity, onBufferOverflow)
}
