/*
 * Once the outcome is settled, a late banner is ignored. Otherwise the holder is attached first,
 * then emitted and completed, so subscribers get the ad before completion.
 */
package unnamed

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener
import flipboard.service.PaginatorAdManager

/** Delivers the placed ad once a unified Google request answers with a banner. */
class AdManagerViewLoadedListener(private val holder: PaginatorAdManager.PlacedAd, private val callback: AdCallback) :
    OnAdManagerAdViewLoadedListener {
    override fun onAdManagerAdViewLoaded(view: AdManagerAdView) {
        PaginatorAdManager.log.debug("DFP banner ad loaded in unified request")
        if (callback.isActive()) {
            DfpAdHelper.attachAdHolder(holder)
            callback.onNext(holder)
            callback.onComplete()
        }
    }
}
