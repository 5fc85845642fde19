/*
 * Coroutine frame for validateResponse that carries response and iterator fields. Resuming records
 * the result, sets label's sign bit and re-enters validateResponse with itself.
 */
package unnamed

import kotlin.coroutines.Continuation

internal class ValidateResponseContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var response: HttpCallResponse? = null
    var iterator: Iterator<*>? = null

    var result: Any? = null
    var label: Int = 0


    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return validateResponse(null, null, this)
    }

}
