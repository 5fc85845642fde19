/*
 * Abstract base with a nested subclass, ProducerState, that bundles a suspending producer function
 * with its scope, slot holder and coroutine context.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation

abstract class StateProducer<T> {
    class ProducerState<T>(
        val producer: Function2<T, Continuation<in T>, Any?>,
        val scope: LaunchScope,
        val flow: SlotHolder<T>,
        val context: CoroutineContext
    ) : StateProducer<T>()

}
