/*
 * Casts the ValueCollector emit reference to a function of receiver, value and continuation, for
 * direct calls.
 */
package unnamed

import kotlin.coroutines.Continuation

object EmitFunctionHolder {
    @Suppress("UNCHECKED_CAST")
    val emitFunction: Function3<ValueCollector<Any?>, Any?, Continuation<Unit>, Any> =
        ValueCollector<Any?>::emit as Function3<ValueCollector<Any?>, Any?, Continuation<Unit>, Any>
}
