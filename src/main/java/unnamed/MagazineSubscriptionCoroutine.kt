package unnamed

import com.flipboard.data.models.Magazine
import com.flipboard.networking.flap.data.FlapListResponse

/**
 * @return true if the user is subscribed to the magazine [targetMagazineId]
 */
private suspend fun ServiceScopeHolder.MagazineSubscriptionCoroutine(
    targetMagazineId: String,
): Boolean {
    // A failed fetch or a null body gives false, the same as not being subscribed.
    return getSuccessBody(service.getMagazineSubscriptions())
        ?.let { response: FlapListResponse<Magazine> ->
            val result = response.result.results.map { it.remoteid }.contains(targetMagazineId)
            result
        } ?: false
}
