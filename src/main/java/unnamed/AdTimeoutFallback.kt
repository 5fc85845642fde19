package unnamed

import flipboard.model.Ad
import flipboard.service.AdManager2
import io.reactivex.rxjava3.functions.Function

/** Turns a Google ad request that failed or gave no answer within [timeoutSeconds] into a "no-ad" placement. */
class AdTimeoutFallback(private val timeoutSeconds: Long) : Function<Throwable, AdManager2.PlacedAd> {
    override fun apply(error: Throwable): AdManager2.PlacedAd {
        AdManager2.log.info("DFP ad request ended without an ad (timeout ${timeoutSeconds}s): $error")
        return AdManager2.PlacedAd(Ad().apply { ad_type = Ad.TYPE_NO_AD })
    }
}
