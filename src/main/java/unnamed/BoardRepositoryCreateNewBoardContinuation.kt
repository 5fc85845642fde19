/*
 * Coroutine frame for fetchFilter: resuming stores the result, sets label's sign bit and calls
 * fetchFilter again with this frame.
 */
package unnamed

internal class BoardRepositoryCreateNewBoardContinuation(private val repository: BoardFilterRemote, continuation: ContinuationImpl?) :
    ContinuationImpl(
        continuation
    ) {

    var result: Any? = null
    var label: Int = 0


    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return repository.fetchFilter(null, null, null, null, null, this)
    }

}
