/*
 * Continuation for InitDataStore.doRun. On resume it stores the result, sets the sign bit of state
 * while keeping its lower bits, and calls doRun again with itself, so doRun can continue from the
 * stored state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class InitDataStoreContinuation(
    private val owner: InitDataStore,
    childContinuation: ContinuationImpl?
) : ContinuationImpl(childContinuation) {
    var initializer: InitDataStore? = null
    var lastResult: Any? = null
    var state: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.lastResult = result
        state = state or Int.MIN_VALUE
        return owner.doRun(this)
    }
}
