/*
 * Keeps the local values of a suspended request conversion between suspension points and re-enters
 * that conversion when resumed.
 */
package unnamed

import kotlin.coroutines.Continuation

// Suspension state of ContentNegotiationKt.convertRequest.
class ConvertRequestContinuation(completion: Continuation<Any?>?) :
    ContinuationImpl(completion) {
    @JvmField var context: RequestBuilder? = null
    @JvmField var subject: Any? = null
    @JvmField var config: MediaType? = null
    @JvmField var candidates: List<*>? = null
    @JvmField var iterator: Iterator<*>? = null
    @JvmField var entry: NegotiationConfig.Registration? = null
    @JvmField var result: Any? = null
    @JvmField var label = 0

    public override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit while keeping the step index in the low bits, then calls
        // convertRequest again with only this object and nulls for the other arguments.
        label = label or Int.MIN_VALUE
        return ContentNegotiationKt.convertRequest(null, null, null, null, null, this)
    }
}
