/*
 * Composable that wraps a WebView with JavaScript enabled. It loads url once, when the view is
 * created, and reports each page start through onPageStarted.
 */
package unnamed

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

/** Loads [url] in a web view that stays in composition, but takes no space until it is to be shown. */
@Composable
fun MastodonEmbeddedWebView(url: String, onPageStarted: () -> Unit, shouldShowEmbeddedWebView: Boolean) {
    // A zero size keeps the WebView composed and loading while it is hidden, so showing it later
    // does not restart the page.
    AndroidView(
        modifier = if (shouldShowEmbeddedWebView) Modifier.fillMaxSize() else Modifier.size(0.dp),
        factory = { context ->
            WebView(context).apply {
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) = onPageStarted()
                }
                // factory runs only once, so a later url value is not loaded into the existing
                // WebView.
                loadUrl(url)
            }
        },
    )
}
