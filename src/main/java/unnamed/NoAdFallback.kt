/*
 * On any error, marks the first ad as "no-ad" and returns it placed. An empty list throws.
 */
package unnamed

import flipboard.model.Ad
import flipboard.service.PaginatorAdManager

class NoAdFallback<T, R>(val ads: List<Ad>) : RequestFunction<Throwable, Any> {
    override fun apply(t: Throwable): Any {
        val ad: Ad = ads.first()
        ad.ad_type = "no-ad"
        return PaginatorAdManager.PlacedAd(ad)
    }
}
