/*
 * Wraps a flow collector so that each emitted value is handed to it inside the given coroutine
 * context, without dispatching. The context's thread-context elements are computed once, at
 * construction, and reused for every emit, as is the lambda that forwards to the wrapped
 * collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.flow.internal.withContextUndispatched
import kotlinx.coroutines.internal.threadContextElements
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

class UndispatchedContextCollector<T>(collector: FlowCollector<in T>, context: CoroutineContext) :
    FlowCollector<T> {
    private val context: CoroutineContext

    private val threadContextState: Any?

    private val emitRef: suspend (T) -> Unit

    init {
        this.context = context
        this.threadContextState = threadContextElements(context)
        this.emitRef = { value -> collector.emit(value) }
    }

    override suspend fun emit(
        value: T
    ) {
        val threadContextState1 = this.threadContextState
        val block1 = this.emitRef
        withContextUndispatched(
            context,
            value,
            threadContextState1,
            block1
        )
    }
}
