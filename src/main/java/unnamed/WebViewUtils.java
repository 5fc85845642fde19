/*
 * Static pass-throughs to WebView's class loader and to the looper of a given WebView, which is
 * the thread that WebView belongs to.
 */
package unnamed;

import android.os.Looper;
import android.webkit.WebView;

public final class WebViewUtils {
    public static ClassLoader getWebViewClassLoader() {
        return WebView.getWebViewClassLoader();
    }

    public static Looper getWebViewLooper(WebView webView) {
        return webView.getWebViewLooper();
    }
}
