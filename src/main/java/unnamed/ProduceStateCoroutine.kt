package unnamed

import kotlinx.coroutines.CoroutineScope

suspend fun produceStateCoroutine(
    producer: suspend (TypedCollection<Any>) -> Unit,
    state: MutableState<Any>,
    scope: CoroutineScope
) {
    // The producer writes into state through a scope that shares the caller's coroutine context.
    val producerScope = ProduceStateScopeImpl(state, scope.coroutineContext)
    producer(producerScope)
}
