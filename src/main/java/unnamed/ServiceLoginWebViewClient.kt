/*
 * Watches the login web view's navigation for the app's own "flipboard" scheme, which ends the
 * login screen with RESULT_OK.
 */
package unnamed

import android.app.Activity
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import flipboard.activities.ServiceLoginActivity

/**
 * Keeps the service's login pages in the web view; the final redirect back to the app's own
 * scheme ends the login with a successful result.
 */
class ServiceLoginWebViewClient(private val activity: ServiceLoginActivity) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        // Only a scheme that is exactly "flipboard" ends the login, since the comparison is
        // case-sensitive.
        if (request.url.scheme != "flipboard") return false
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
        return true
    }
}
