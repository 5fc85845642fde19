/*
 * Resumes a suspended getLikes call: it stores the incoming result, sets the sign bit of label,
 * and calls repository.getLikes again with itself as the continuation.
 */
package unnamed

import kotlin.coroutines.Continuation

class GetLikesContinuation(val repository: CommentaryRepository, completion: Continuation<Any?>) :
    ContinuationImpl(completion) {
    var result: Any? = null

    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return repository.getLikes(null, this)
    }
}
