/*
 * Resumption state for Session.execute: it stores the result, sets the label's sign bit and
 * re-enters execute with itself.
 */
package unnamed

/**
 * Continuation that resumes [Session.execute] after it suspended.
 */
class ExecuteContinuation2(
    val client: Session,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return client.execute(null, this)
    }
}
