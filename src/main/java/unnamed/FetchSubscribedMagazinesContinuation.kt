/*
 * Fetches the user's magazine subscriptions and, on success, publishes their remote ids into the
 * holder's scope value, returning whether that happened.
 */
package unnamed

import com.flipboard.data.models.Magazine
import com.flipboard.networking.flap.data.FlapResult
import com.flipboard.networking.flap.response.ErrorResponse

class FetchSubscribedMagazinesContinuation(
    private val repository: ServiceScopeHolder
) {
    suspend fun run(): Boolean {
        return when (val result = repository.service.getMagazineSubscriptions()) {
            is NetworkResult.Success -> {
                val value = result.value
                // A network success can still carry a failed FlapResult, which returns false and
                // leaves scope unchanged.
                if ((value as FlapResult).success) {
                    repository.scope.value = (value.result.results as Iterable<Magazine>).map { it.remoteid }
                    true
                } else {
                    ErrorResponse()
                    false
                }
            }

            else -> {
                ErrorResponse()
                false
            }
        }
    }
}
