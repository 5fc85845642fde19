/*
 * Continuation for WebdomainRepository.addDomain. On resume it stores the value in result, sets
 * the sign bit of state and calls addDomain again with null and itself as the continuation.
 */
package unnamed

import com.flipboard.customFeed.WebdomainRepository

@DebugMetadata(c = "com.flipboard.customFeed.WebdomainRepository", f = "WebdomainRepository.kt", l = [49, 51], m = "addDomain", v = 2)
class AddDomainContinuation(
    private val repository: WebdomainRepository,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    var domain: String? = null
    var sender: RequestSender? = null
    var counter = 0

    var result: Any? = null
    var state = 0

    override fun invokeSuspend(value: Any?): Any? {
        result = value
        state = state.or(Integer.MIN_VALUE)
        return repository.addDomain(null, this)
    }
}
