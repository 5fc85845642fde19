/*
 * A cold Flow that emits its single stored value to each collector, then completes.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SingleValueFlow(value: StateValue) : Flow<Any?> {
    val value: Any = value

    override suspend fun collect(collector: FlowCollector<Any?>) {
        collector.emit(value)
    }
}
