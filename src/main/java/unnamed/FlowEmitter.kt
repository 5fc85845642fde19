/*
 * Stops a flow at the first value the predicate accepts. emit stores that value in the shared
 * holder and throws an AbortFlowException tied to this collector, so the caller can read
 * holder.element. Rejected values have no effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException

class FlowEmitter(
    @JvmField
    val collector: suspend (Any?) -> Boolean,
    @JvmField
    val holder: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        if (collector(value)) {
            holder.element = value
            throw AbortFlowException(this)
        }
    }
}
