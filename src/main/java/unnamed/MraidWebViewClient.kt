/*
 * Stops main-frame http and https navigations inside the WebView. Only gesture-triggered ones are
 * passed to the MRAID view to open in a browser; other requests load normally.
 */
package unnamed

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import flipboard.mraid.MraidView

internal class MraidWebViewClient(val mraidView: MraidView) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val scheme = request.url.scheme
        if (request.isForMainFrame && (scheme == "http" || scheme == "https")) {
            if (request.hasGesture()) {
                mraidView.mraidNativeFeatureOpenBrowser(request.url.toString())
            }
            return true
        }
        return false
    }
}
