/*
 * Holds a suspended repository call's result and label; resuming stores the result, sets the
 * label's sign bit, and re-enters the recommendations call.
 */
package unnamed

import com.flipboard.customFeed.WebdomainRepository

class DomainRecommendationsContinuation(val repository: WebdomainRepository, continuation: ContinuationImpl) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Integer.MIN_VALUE
        return repository.getDomainRecommendations(0, this)
    }
}
