/*
 * Bridges Amazon's bid callbacks to a suspended coroutine. Success resumes it with the response's
 * default display custom parameters and failure resumes it with null, so the caller never sees an
 * exception from a failed bid.
 */
package unnamed

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes [continuation] with the targeting keys of an Amazon bid, or with null when there is no bid. */
class AmazonAdLoadListener(private val continuation: Continuation<Map<String, Any?>?>) : DTBAdCallback {
    override fun onSuccess(response: DTBAdResponse) {
        continuation.resume(response.defaultDisplayAdsRequestCustomParams)
    }

    override fun onFailure(error: AdError) {
        continuation.resume(null)
    }
}
