/*
 * Resumption state for save: it keeps the call and the result, sets the sign bit of label, and
 * re-enters save with itself.
 */
package unnamed

import kotlin.coroutines.Continuation

class SaveCallContinuation(completion: Continuation<Any>?) : ContinuationImpl(completion) {
    var call: HttpClientCall? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return save(null, this)
    }
}
