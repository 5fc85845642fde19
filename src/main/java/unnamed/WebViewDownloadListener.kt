/*
 * Turns web view downloads into an ACTION_VIEW intent for the download URL. User agent,
 * disposition, MIME type and length are unused.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.webkit.DownloadListener
import android.webkit.WebView

/** Hands a download started in the web view to an app that can open its URL. */
class WebViewDownloadListener(private val webView: WebView) : DownloadListener {
    override fun onDownloadStart(url: String, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // When DisplayConfig.canResolve rejects the intent, nothing happens.
        if (DisplayConfig.canResolve(webView.context, intent)) {
            webView.context.startActivity(intent)
        }
    }
}
