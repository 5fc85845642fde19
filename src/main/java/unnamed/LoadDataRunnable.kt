/*
 * Keeps all five arguments from construction, so every run loads the same data into the same
 * WebView; null values are passed through as they are.
 */
package unnamed

import android.webkit.WebView

/** Repeats a loadDataWithBaseURL call on the main thread. */
class LoadDataRunnable(
    private val webView: WebView,
    private val baseUrl: String?,
    private val data: String,
    private val mimeType: String?,
    private val encoding: String?,
    private val historyUrl: String?,
) : Runnable {
    override fun run() {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
    }
}
