/*
 * Holds a suspended repository call's result and label; resuming stores the result, sets the
 * label's sign bit, and re-enters that call.
 */
package unnamed

class AcceptInvitationContinuation(val repository: ContributorInviteRepository, continuation: ContinuationImpl) :
    ContinuationImpl(continuation) {
    var result: Any? = null

    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return repository.acceptMagazineInvitation(null, null, null, this)
    }
}
