/*
 * Creates an OMID ad session for a WebView during construction and exposes it as adSession. The
 * configuration marks an HTML display creative with viewable impressions owned natively and no
 * media-events owner. The context pairs OmidScriptLoader's partner with the view. The view is
 * registered with the session before the session is stored.
 */
package unnamed

import android.webkit.WebView
import com.iab.omid.library.flipboard.adsession.AdSession
import com.iab.omid.library.flipboard.adsession.AdSessionConfiguration
import com.iab.omid.library.flipboard.adsession.AdSessionContext
import com.iab.omid.library.flipboard.adsession.CreativeType
import com.iab.omid.library.flipboard.adsession.ImpressionType
import com.iab.omid.library.flipboard.adsession.Owner
import flipboard.ads.OmidScriptLoader

class WebViewTracker(view: WebView) : WebTracker() {
    override val adSession: AdSession?
    init {
        val config = AdSessionConfiguration.createAdSessionConfiguration(
            CreativeType.HTML_DISPLAY,
            ImpressionType.VIEWABLE,
            Owner.NATIVE,
            Owner.NONE,
            false
        )
        val context = AdSessionContext.createHtmlAdSessionContext(OmidScriptLoader.partner, view, null, null)
        val session = AdSession.createAdSession(config, context)
        session.registerAdView(view)
        adSession = session
    }
}
