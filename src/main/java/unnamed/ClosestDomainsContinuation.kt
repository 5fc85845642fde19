/*
 * Hand-written continuation for a suspended getClosestDomains call: each resume stores the result,
 * sets the sign bit of stateFlags, and calls getClosestDomains again with this object.
 */
package unnamed

import com.flipboard.customFeed.WebdomainRepository

class ClosestDomainsContinuation(
    private val repository: WebdomainRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {

    var result: Any? = null
    var domainArg: String? = null
    var limitArg: Int = 0
    var stateFlags: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Flags the continuation as resumed before re-entering the suspended call
        stateFlags = stateFlags or Int.MIN_VALUE
        return repository.getClosestDomains(null, 0, this)
    }
}
