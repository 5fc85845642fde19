/*
 * Holds the state of a multipart part-body parse between suspensions.
 */
package unnamed

import kotlin.coroutines.Continuation

/**
 * Continuation state of [MultipartParsing.parsePartBodyImpl].
 */
class MultipartParseContinuation(completion: Continuation<Any?>) : ContinuationBase(completion) {
    var spilledValue: Any? = null
    var output: PartOutput? = null
    var input: PartInput? = null
    var byteCount: Long = 0L
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Setting the sign bit of label tells parsePartBodyImpl it is resuming, so it reads its
        // state from this object instead of the null arguments.
        label = label or Int.MIN_VALUE
        return MultipartParsing.parsePartBodyImpl(null, null, null, null, 0L, this)
    }
}
