package unnamed

import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener
import flipboard.service.AdManager2

/** Delivers the placed ad once a unified Google request answers with a banner. */
class AdManagerViewLoadedListener(private val holder: AdManager2.PlacedAd, private val callback: AdCallback) :
    OnAdManagerAdViewLoadedListener {
    override fun onAdManagerAdViewLoaded(view: AdManagerAdView) {
        AdManager2.log.debug("DFP banner ad loaded in unified request")
        if (callback.isActive()) {
            DfpAdHelper.attachAdHolder(holder)
            callback.onNext(holder)
            callback.onComplete()
        }
    }
}
