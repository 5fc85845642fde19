package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Block run by [ChannelFlowOperator] when it collects in an undispatched context:
 * hands the given collector to the operator.
 */
class CollectUndispatchedContinuation(
    private val operator: ChannelFlowOperator<Any?, Any?>
) : suspend (FlowCollector<Any?>) -> Unit {
    /**
     * Forwards the collector to the operator's k, which runs in the caller's context without a
     * dispatch.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        operator.collectFlow(collector)
    }
}
