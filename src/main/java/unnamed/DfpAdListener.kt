package unnamed

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import flipboard.model.Ad
import flipboard.service.PaginatorAdManager
import java.io.IOException

/**
 * Reports the outcome of a DFP ad request to [emitter], serving the Flint [ad]
 * instead when the request fails and one is available.
 */
class DfpAdListener(
    val startTime: Long,
    val sectionHolder: PaginatorAdManager.PlacedAd,
    val ad: Ad?,
    val emitter: AdCallback
) : AdListener() {
    override fun onAdImpression() {
    }

    /**
     * Logs the failure, records the loading time and, while the emitter is still active,
     * emits the fallback ad or an error.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        // The emitter state is read once and reused for the activity checks.
        val singleEmitter = emitter
        val state = singleEmitter
        val errorCode = error.code
        PaginatorAdManager.log.debug("DFP ad request failed to load, error code ($errorCode)")
        // Time spent on the failed request still counts toward the ad's loading time.
        sectionHolder.ad.loadingTime += (System.currentTimeMillis() - startTime)
        // Nothing is emitted once the emitter is no longer active.
        if (state.isActive()) {
            if (ad != null) {
                PaginatorAdManager.log.debug("We serve Flint ad instead")
                // The fallback ad gets a fresh holder, so the original holder keeps its own
                // timing.
                val currentSectionHolder = PaginatorAdManager.PlacedAd(ad)
                DfpAdHelper.attachAdHolder(currentSectionHolder)
                // Only a no-fill failure records the reason, with the fallback ad's CPM appended.
                if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
                    ad.impressionReason = "GAM_nofill_${ad.flcpm}"
                }
                singleEmitter.onNext(currentSectionHolder)
                // The fallback counts as the result, so the stream completes normally rather than
                // with an error.
                singleEmitter.onComplete()
            } else if (state.isActive()) {
                // With no fallback ad, the failure reaches the subscriber as an IOException.
                singleEmitter.onError(IOException("DFP ad request failed to load, error code ($errorCode)"))
            }
        }
    }

    override fun onAdLoaded() {
    }

    override fun onAdOpened() {
        // Clicks are logged against the original placed ad, not any fallback.
        val content = sectionHolder.ad
        PaginatorAdManager.logAdClick(content.click_tracking_urls, content)
    }
}
