/*
 * Runs as an RxJava Function whose Int input is ignored, so each call yields one ObservableSource
 * holding a single placed ad. The ad may be changed in place first: a redirect with no unit id
 * takes the section's. An ad that cannot be requested ends at once in a one-item Observable. Every
 * other ad goes to DfpAdHelper.loadDfpNativeAd with a targeting map and a copy of its size list.
 */
package unnamed

import flipboard.model.Ad
import flipboard.service.PaginatorAdManager
import flipboard.service.Section
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

/**
 * Loads one ad: an ad that names a Google Ad Manager unit (a redirect may take its section's) is requested there,
 * with [fallbackAd] served if the request fails; any other ad is placed as it is.
 */
class LoadAdFunction(
    private val ad: Ad,
    private val fallbackAd: Ad?,
    private val section: Section?,
    private val pagePosition: Int,
    private val absolutePosition: Int,
    private val loadState: AdPlacementConfig,
    private val brandSafetyTargetingKeys: BrandSafetyTargetingKeys?,
    private val neighboringContentUrls: List<String>?
) : Function<Int, ObservableSource<PaginatorAdManager.PlacedAd>> {
    override fun apply(ignored: Int): ObservableSource<PaginatorAdManager.PlacedAd> {
        val holder = PaginatorAdManager.PlacedAd(ad)
        // A redirect without its own unit asks for the section's Ad Manager unit.
        val adUnit = section?.let { AdHelper.getAdUnitForSection(it) }
        // This writes into the ad's own item, so the unit id stays on the ad after this call; an
        // item that already has a unit id keeps it.
        if (ad.sub_type == Ad.SUB_TYPE_DFP_REDIRECT && ad.item != null && ad.item.dfp_unit_id == null) {
            ad.item.dfp_unit_id = adUnit?.unit_id
        }
        // isNoAd wins even when a unit id is present, so such an ad is never requested.
        if (ad.isNoAd || ad.item?.dfp_unit_id == null) {
            // A redirect with no unit to ask gives way to the fallback ad, or to no ad.
            val placed = if (ad.sub_type == Ad.SUB_TYPE_DFP_REDIRECT) PaginatorAdManager.PlacedAd(fallbackAd ?: Ad().apply { ad_type = Ad.TYPE_NO_AD }) else holder
            // A holder is attached only when the placed ad has an item; a bare no-ad ad is emitted
            // as it is.
            placed.ad.item?.let { DfpAdHelper.attachAdHolder(placed) }
            return Observable.just(placed)
        }
        // Entries with null values are dropped, and the LinkedHashMap keeps the order that
        // buildAdRequestParams produced.
        val targeting = AdHelper.buildAdRequestParams(true, brandSafetyTargetingKeys != null, absolutePosition, false, adUnit, brandSafetyTargetingKeys, fallbackAd)
            .entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(LinkedHashMap())
        return DfpAdHelper.loadDfpNativeAd(
            holder, section, pagePosition, absolutePosition, neighboringContentUrls,
            ad.item.dfp_ad_sizes?.let { ArrayList(it) }, targeting, loadState.paginated, fallbackAd, true
        )
    }
}
