/*
 * Builds an Open Measurement session for the view at construction. Vendor scripts become
 * verification resources; then a native session context and a configuration are made, the view is
 * registered and an AdEvents handle is created. Callers then start the session, report the
 * impression and finish it on release.
 */
package unnamed

import android.content.Context
import android.view.View
import com.iab.omid.library.flipboard.adsession.AdEvents
import com.iab.omid.library.flipboard.adsession.AdSession
import com.iab.omid.library.flipboard.adsession.AdSessionConfiguration
import com.iab.omid.library.flipboard.adsession.AdSessionContext
import com.iab.omid.library.flipboard.adsession.CreativeType
import com.iab.omid.library.flipboard.adsession.ImpressionType
import com.iab.omid.library.flipboard.adsession.Owner
import com.iab.omid.library.flipboard.adsession.VerificationScriptResource
import flipboard.ads.OmidScriptLoader
import flipboard.model.VendorVerification
import java.net.URL

/** The measurement session of a natively rendered ad (display or video), with its vendors' verification scripts. */
open class VerificationSession(view: View, context: Context, scripts: List<VendorVerification>?, isVideo: Boolean) : ImpressionCallback {
    val adSession: AdSession
    val adEvents: AdEvents

    init {
        // Vendors without a url are skipped; a malformed url throws from URL and fails
        // construction.
        val resources = scripts.orEmpty().mapNotNull { vendor ->
            val url = URL(vendor.url ?: return@mapNotNull null)
            // Parameters are used only when both key and parameters are present; otherwise the
            // script is added without them.
            if (vendor.vendorKey != null && vendor.verificationParameters != null) {
                VerificationScriptResource.createVerificationScriptResourceWithParameters(vendor.vendorKey, url, vendor.verificationParameters)
            } else {
                VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url)
            }
        }
        // The two nulls leave the content URL and the custom reference data unset.
        val sessionContext = AdSessionContext.createNativeAdSessionContext(
            OmidScriptLoader.partner, OmidScriptLoader.loadOmidScript(context), resources, null, null
        )
        // Impressions count from render start and are owned natively; media events have a native
        // owner only for video. The final false leaves verification scripts unisolated.
        val configuration = AdSessionConfiguration.createAdSessionConfiguration(
            if (isVideo) CreativeType.VIDEO else CreativeType.NATIVE_DISPLAY,
            ImpressionType.BEGIN_TO_RENDER,
            Owner.NATIVE,
            if (isVideo) Owner.NATIVE else Owner.NONE,
            false
        )
        adSession = AdSession.createAdSession(configuration, sessionContext)
        adSession.registerAdView(view)
        // Created after the view is registered and before startSession can run.
        adEvents = AdEvents.createAdEvents(adSession)
    }

    fun startSession() = adSession.start()

    fun notifyImpression() = adEvents.impressionOccurred()

    override fun onImpressionLogged() = notifyImpression()

    open fun release(): Unit? = adSession.finish()
}
