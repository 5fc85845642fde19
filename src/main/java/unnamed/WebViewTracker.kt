package unnamed

import android.webkit.WebView
import flipboard.ads.OmSdkHelper

class WebViewTracker(view: WebView) : WebTracker(1) {
    override val adSession: MeasurementSession?
    init {
        val config = SessionConfiguration.createAdSessionConfiguration(
            MediaType.HTML_DISPLAY,
            ImpressionMode.VIEWABLE,
            SessionOwner.NATIVE,
            null
        )
        val context = SessionContext(OmSdkHelper.partner, view, null, null, ContentKind.HTML)
        // Throws IllegalStateException before any session is built if the measurement SDK is
        // inactive.
        check(MeasurementSdk.instance.activated) { "Method called before OM SDK activation" }
        val session = MeasurementSession(config, context)
        // The web view must be registered with the session before tracking.
        session.registerView(view)
        adSession = session
    }
}
