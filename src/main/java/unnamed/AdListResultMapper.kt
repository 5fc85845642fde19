/*
 * Only an ad that has a dfp_unit_id and no backup yet is changed. The backup may not be the ad
 * itself, a redirect ad or any other ad with a dfp_unit_id. If no ad qualifies, backupAd stays
 * null. The same object is returned, changed in place.
 */
package unnamed

import flipboard.model.Ad
import flipboard.service.PaginatorAdManager
import io.reactivex.rxjava3.functions.Function

/** Gives an ad loaded from Google Ad Manager the first Flint ad of the requested [ads] as its backup. */
class AdListResultMapper(private val ads: List<Ad>) : Function<PaginatorAdManager.PlacedAd, PaginatorAdManager.PlacedAd> {
    override fun apply(placedAd: PaginatorAdManager.PlacedAd): PaginatorAdManager.PlacedAd {
        if (placedAd.backupAd == null && placedAd.ad.item?.dfp_unit_id != null) {
            placedAd.backupAd = ads.firstOrNull { it !== placedAd.ad && it.sub_type != Ad.SUB_TYPE_DFP_REDIRECT && it.item?.dfp_unit_id == null }
        }
        return placedAd
    }
}
