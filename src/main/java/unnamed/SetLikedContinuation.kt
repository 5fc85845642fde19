/*
 * Keeps the item id, account, liked flag and last result of a suspended setLiked call.
 * invokeSuspend stores the result, sets the top bit of label and re-enters setLiked with this
 * continuation.
 */
package unnamed

import flipboard.service.Account

/** Continuation state of [ActivityRepository.setLiked]. */
class SetLikedContinuation(
    val repository: ActivityRepository,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    lateinit var itemId: String
    lateinit var account: Account
    var liked = false
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return this.repository.setLiked(null, false, this)
    }
}
