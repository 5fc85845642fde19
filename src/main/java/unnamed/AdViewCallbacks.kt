/*
 * Handles ad lifecycle events for a feed page. Showing an ad stores its view and may open a
 * verification session; loading starts that session and logs the impression. A click opens the ad
 * destination and logs the click, and hiding releases the session. onAdShown must run before
 * onAdLoaded, because adView is lateinit and is read there.
 */
package unnamed

import android.view.View
import flipboard.activities.FlipboardActivity
import flipboard.ads.OmidScriptLoader
import flipboard.model.Ad
import flipboard.service.AdManager
import flipboard.service.PaginatorAdManager

class AdViewCallbacks(val activity: FlipboardActivity, adManager: AdManager?) : SectionFeedPage.AdEventListener {
    lateinit var adView: View
    var verificationSession: VerificationSession? = null

    override fun onAdShown(ad: Ad?, view: View?) {
        if (ad == null || view == null) return
        this.adView = view
        // The session stays null without scripts, when the loader is inactive, or when creation
        // throws; the error goes to the loader's handler.
        verificationSession = ad.vendor_verification_scripts?.let { scripts ->
            // Native DFP ads and Facebook ads get no verification session.
            if (ad.item.dfpUnifiedNativeAd != null || ad.sub_type == "facebook") {
                return@let null
            }
            // Skip ads whose impression was already logged.
            if (ad.impressionLogged) {
                return@let null
            }
            try {
                if (OmidScriptLoader.isActivated) VerificationSession(adView, activity, scripts, false) else null
            } catch (t: Exception) {
                OmidScriptLoader.errorHandler(t, null)
                null
            }
        }
    }

    override fun onAdLoaded(ad: Ad?) {
        if (ad == null) return
        verificationSession?.startSession()
        AdManager.logImpression(ad, ad.impression_tracking_urls, PaginatorAdManager.AdEventType.IMPRESSION, verificationSession, adView)
    }

    override fun onAdClicked(ad: Ad?) {
        if (ad == null) return
        // Uses the referenced item when present, else the ad's own item.
        val item = ad.item.refersTo ?: ad.item
        val flintAd = item.flintAd
        val targetUrl = item.sourceURL
        PaginatorAdManager.openAdDestination(activity, flintAd, null, targetUrl)
        PaginatorAdManager.logAdClick(item.clickTrackingUrls, item.flintAd)
    }

    override fun onAdHidden(ad: Ad?) {
        verificationSession?.let {
            it.release()
        }
        verificationSession = null
    }
}
