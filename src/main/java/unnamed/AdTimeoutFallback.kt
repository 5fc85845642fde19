/*
 * Serves as an RxJava Function from Throwable to PlacedAd. Every error, whatever its cause, is
 * logged with the timeout and answered with a PlacedAd that wraps a new Ad of type TYPE_NO_AD.
 */
package unnamed

import flipboard.model.Ad
import flipboard.service.PaginatorAdManager
import io.reactivex.rxjava3.functions.Function

/** Turns a Google ad request that failed or gave no answer within [timeoutSeconds] into a "no-ad" placement. */
class AdTimeoutFallback(private val timeoutSeconds: Long) : Function<Throwable, PaginatorAdManager.PlacedAd> {
    override fun apply(error: Throwable): PaginatorAdManager.PlacedAd {
        PaginatorAdManager.log.info("DFP ad request ended without an ad (timeout ${timeoutSeconds}s): $error")
        return PaginatorAdManager.PlacedAd(Ad().apply { ad_type = Ad.TYPE_NO_AD })
    }
}
