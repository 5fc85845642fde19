/*
 * Requests a banner ad in two stages: first an Amazon bid request whose result map becomes extra
 * targeting, then an ad manager load that carries that targeting. queryAd reads the ad tracking
 * flag off the main thread and builds targeting from the section and position. It then waits for
 * the bid listener and filters the configured sizes by the space offered. Finally it suspends
 * until GamAdLoadedListener or GamAdLoadListener resumes it. It returns null without loading when
 * the config has no unit ID or when no size fits.
 */
package unnamed

import android.util.Log
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import flipboard.activities.DetailActivity
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID
import kotlin.coroutines.suspendCoroutine

class AdQueryLoader {
    var requestCount = 0;
    suspend fun queryAd(
        detailActivity: DetailActivity,
        config: AdSection,
        section: Section,
        item: FeedItem?,
        availableWidth: Int,
        availableHeight: Int,
        brandSafety: BrandSafetyTargetingKeys,
        position: Int
    ): Any? {
        if (Logger.main.enabled) {
            Log.d(logger.tag, "[queryAd] config: $config")
        }
        // Only the first component of the lambda's result is used: true maps to "1", false to "0",
        // and null leaves advertisingIdStatus null.
        val (limitAdTracking) =
            withContext(Dispatchers.IO) { AdvertisingIdLambda(detailActivity)() }
        val targetingParams = AdHelper.buildAdRequestParams(
            false,
            false,
            position,
            false,
            AdHelper.getAdUnitForSection(section),
            brandSafety,
            advertisingIdStatus = limitAdTracking?.let { if (it) "1" else "0" }
        )
        if (Logger.main.enabled) {
            Log.d(logger.tag, "[queryAd] targeting params: $targetingParams")
        }

        val np = DTBAdNetworkInfo(DTBAdNetwork.GOOGLE_AD_MANAGER)
        val dtbAdRequest = DTBAdRequest(np)
        // Each consent string is added as a custom target only when it is non-null.
        ConsentHelper.gdprConsentString?.let { dtbAdRequest.putCustomTarget("eu_privacy", it) }
        ConsentHelper.usPrivacyString?.let { dtbAdRequest.putCustomTarget("us_privacy", it) }
        ConsentHelper.getGppString()?.let { dtbAdRequest.putCustomTarget("usnat_privacy", it) }

        val dtbAdSize =
            DTBAdSize(
                AdSize.BANNER.width,
                AdSize.BANNER.height,
                if (FlipboardManager.instance.isEEA) {
                    "AMAZON_SLOT_UUID_EEA"
                } else {
                    "AMAZON_SLOT_UUID"
                }
            )
        dtbAdRequest.setSizes(dtbAdSize)

        if (Logger.main.enabled) {
            Log.d(logger.tag, "[queryAmazon320x50Ad] loading ad...")
        }
        // The listener must resume cont exactly once, because suspendCoroutine throws on a second
        // resume; a null result becomes an empty map below.
        val r = suspendCoroutine<Map<String, Any?>?> { cont ->
            dtbAdRequest.loadAd(AmazonAdLoadListener(cont))
        }

        val amazon320x50Info = r ?: emptyMap()

        val availableSizes = buildList {
            for (size in config.sizes) {
                // Sizes flagged for a space check are dropped when either dimension is too large.
                // For example, a 300x250 size with 320x200 available is skipped because 200 < 250,
                // while unflagged sizes are always kept.
                if (size.shouldCheckAvailableSpace &&
                    (availableWidth < size.width || availableHeight < size.height)
                ) {
                    continue
                }
                add(size.adSize)
            }
        }.toTypedArray()

        // When a key is present in both maps, the value from targetingParams wins.
        val customTargeting = amazon320x50Info + targetingParams
        val unitId = config.unitId
        if (unitId == null) {
            if (Logger.main.enabled) {
                Log.d(logger.tag, "[queryGamAd] cannot query ad, no unit ID")
            }
            return null
        }

        if (availableSizes.isEmpty()) {
            if (Logger.main.enabled) {
                Log.d(logger.tag, "[queryGamAd] cannot query ad, no ad sizes")
            }
            return null
        }

        if (Logger.main.enabled) {
            Log.d(logger.tag, "[queryGamAd] querying ad...")
        }

        val loadAdTime = System.currentTimeMillis()
        val uuid = UUID.randomUUID()

        return suspendCoroutine<Any?> { cont ->
            val loader =
                AdLoader.Builder(detailActivity, unitId)
                    .forAdManagerAdView(
                        GamAdLoadedListener(loadAdTime, cont, uuid, config, position, limitAdTracking ?: false),
                        *availableSizes
                    )
                    .withAdListener(GamAdLoadListener(uuid, config, cont))
                    .build()

            // Entries with null values are dropped, and a LinkedHashMap keeps the merged key
            // order.
            val request = DfpAdHelper.buildRequest(item?.sourceURL, null, customTargeting.entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap(LinkedHashMap()))
            loader.loadAd(request)
        }
    }
    companion object {
        val logger = Logger("ads")
    }
}
