/*
 * Holds named kotlinx Symbol markers for registration, completion, cancellation, no-result and
 * clause-parameter states, plus a three-argument function object that ignores its arguments and
 * returns null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import kotlinx.coroutines.internal.Symbol

object CoroutineStates {

    val REG_STATE           = Symbol("STATE_REG")
    val COMPLETED_STATE     = Symbol("STATE_COMPLETED")
    val CANCELLED_STATE     = Symbol("STATE_CANCELLED")
    val NO_RESULT           = Symbol("NO_RESULT")
    val PARAM_CLAUSE_0      = Symbol("PARAM_CLAUSE_0")

    object NoOpTripleFunction : (Any?, Any?, Any?) -> Any? {
        override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? = null
    }
}
