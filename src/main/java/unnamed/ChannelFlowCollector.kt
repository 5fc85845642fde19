/*
 * Collects flow values into a shared listener list and, after every emit, republishes a bitmask
 * summarising what the list holds.
 */
package unnamed

import unnamed.ChannelSignal.Cancelled
import unnamed.ChannelSignal.Closed
import unnamed.ChannelSignal.Failed
import kotlinx.coroutines.flow.FlowCollector

class ChannelFlowCollector<T>(
    private val channel: ListenerList<ChannelEvent>,
    private val flagsHolder: FlagsHolder
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val event = value as ChannelEvent
        // Signal events are stored whole, the other four kinds store only their payload, and
        // unmatched events add nothing.
        if (event is EmptyHolder || event is ItemSignal || event is Closed<*>) {
            channel.append(event)
        } else {
            when (event) {
                is DelegatingSource -> channel.add(event.delegate)
                is ConfigHolder -> channel.add(event.config)
                is Failed -> channel.add(event.value)
                is Cancelled -> channel.add(event.value)
            }
        }
        // Flags are rebuilt from the whole list each time, so a list holding an ItemSignal and a
        // Closed gives 1 or 4 = 5.
        var flags = 0
        val content = channel.content
        for (i in 0 until channel.size) {
            val item = content[i] as ChannelEvent
            when {
                item is EmptyHolder -> flags = flags or 2
                item is ItemSignal -> flags = flags or 1
                item is Closed<*> -> flags = flags or 4
            }
        }
        flagsHolder.state.set(flags)
    }
}
