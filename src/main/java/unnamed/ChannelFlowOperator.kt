/*
 * Wraps the upstream `flow` in a channel-backed flow whose subclasses define how upstream values
 * reach a collector through collectFlow. With capacity -3, collect first tries to skip the
 * channel: it merges the operator's context into the caller's, then calls collectFlow directly if
 * nothing changed, or runs it in the merged context without dispatching if the dispatcher is the
 * same. In every other case it defers to ChannelFlow's collect, which produces into a channel and
 * reaches collectTo, where each value is sent through a SendingCollector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.internal.NopCollector
import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.foldCopies
import kotlinx.coroutines.internal.threadContextElements
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.SendingCollector

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
abstract class ChannelFlowOperator<S, T>(
    capacity: Int,
    onBufferOverflow: BufferOverflow,
    context: CoroutineContext,
    @JvmField val flow: Flow<S>
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<in T>) {
        // With capacity -3 the upstream may be collected without a channel
        if (capacity == -3) {
            val collectContext = coroutineContext
            // If no element of the operator's context is a CopyableThreadContextElement, a plain
            // context sum is used; otherwise foldCopies merges the two so that those copyable
            // elements are handled.
            val newContext = if (!context.fold(false) { r, e -> r || e is kotlinx.coroutines.CopyableThreadContextElement<*> }) {
                collectContext + context
            } else {
                foldCopies(collectContext, context, false)
            }
            // An unchanged context means collectFlow can run right in the caller's coroutine with
            // no switch at all.
            if (newContext == collectContext) { // context did not change
                collectFlow(collector)
                return
            }
            // Matching interceptors mean no thread hop is needed, so only the context elements
            // have to be swapped.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Same dispatcher: switch to the new context without dispatching
                val currentContext = coroutineContext
                // SendingCollector and NopCollector are passed through as they are; any other
                // collector is wrapped together with the caller's current context.
                val collectorWithContext = if (collector !is SendingCollector<*> && collector !is NopCollector) {
                    UndispatchedContextCollector(collector, currentContext)
                } else {
                    collector
                }
                withContextUndispatched(newContext, collectorWithContext, threadContextElements(newContext)) { value ->
                    collectFlow(value)
                }
                return
            }
        }
        // Reached when capacity is not -3 or the dispatcher differs, so the upstream is collected
        // into a channel.
        super.collect(collector)
    }

    /**
     * Channel path: each value emitted by collectFlow is sent into the producer scope.
     */
    override suspend fun collectTo(scope: ProducerScope<in T>) {
        collectFlow(SendingCollector(scope))
    }

    override fun toString(): String = "$flow -> ${super.toString()}"

    /**
     * The subclass's transformation; it receives either the downstream collector itself or a
     * channel-sending one, depending on the path chosen in collect.
     */
    abstract suspend fun collectFlow(collector: FlowCollector<in T>)
}
