/*
 * Runs a state producer in a scope that writes to the given MutableState and uses the caller
 * scope's coroutine context; it returns when the producer returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.ProduceStateScopeImpl
import kotlinx.coroutines.CoroutineScope

suspend fun produceStateCoroutine(
    producer: suspend (ProduceStateScope<Any>) -> Unit,
    state: MutableState<Any>,
    scope: CoroutineScope
) {
    val producerScope = ProduceStateScopeImpl(state, scope.coroutineContext)
    producer(producerScope)
}
