/*
 * Holds a suspended commentary-thread load; on resume it stores the result, sets label's sign bit,
 * and re-enters loadCommentaryThread with itself.
 */
package unnamed

class CommentaryLoadContinuation(
    val repository: CommentaryRepository,
    completion: CoroutineFrame?
) : CoroutineFrame(completion) {

    var result: Any? = null

    var label = 0

    override fun invokeSuspend(result: Any): Any {
        this.result = result
        label = label or Int.MIN_VALUE
        return repository.loadCommentaryThread(null, null, null, this)
    }
}
