/*
 * Each finished load serializes the current document to JSON and posts it to the page window; with
 * no document set, nothing is sent.
 */
package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient
import flipboard.model.ReaderDocument

/** Posts the extracted article, a {method, payload} message, to the reader page once it has loaded. */
class ReaderWebViewClient : WebViewClient() {
    var readerDocument: ReaderDocument? = null

    override fun onPageFinished(view: WebView, url: String?) {
        readerDocument?.let { view.evaluateJavascript("window.postMessage(${JsonHelper.toJson(it)}, '*')", null) }
    }
}
