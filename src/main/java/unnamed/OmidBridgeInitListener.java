/*
 * Handles the JavaScript bridge init message. If the provider holds a web view, it sends the
 * holder's omid initializer on the omid channel and sets the impl's f flag. It then gives the
 * callback the init data, web view and initializer, and finally calls the impl's e. Without a web
 * view, it fails the callback with an IllegalStateException and returns before any of those steps.
 */
package unnamed;

import android.webkit.WebView;

import com.google.ads.interactivemedia.v3.impl.JavaScriptMessage;
import com.google.ads.interactivemedia.v3.impl.data.WebViewInitData;
import com.google.ads.interactivemedia.v3.internal.zzfe;
import com.google.ads.interactivemedia.v3.internal.zzsr;

public final class OmidBridgeInitListener implements MessageHandler {
    public final com.google.ads.interactivemedia.v3.impl.k impl;

    public OmidBridgeInitListener(com.google.ads.interactivemedia.v3.impl.k impl) {
        this.impl = impl;
    }

    @Override
    public final void onMessage(JavaScriptMessage javaScriptMessage) {
        com.google.ads.interactivemedia.v3.impl.k impl = this.impl;
        zzsr callback = impl.e;
        WebViewInitData.JavaScriptNativeBridgeInitData initData = (WebViewInitData.JavaScriptNativeBridgeInitData) javaScriptMessage.b;
        WebViewProvider provider = impl.b;
        if (!provider.webView.isPresent()) {
            callback.d(new IllegalStateException("Webview is not present during initialization."));
            return;
        }
        WebViewHolder holder = (WebViewHolder) provider.webView.get();
        impl.b("*", JavaScriptMessage.MsgChannel.omid, holder.getOmidInitializer());
        // f is set before the callback's c runs, so anything reached from c already sees it true.
        impl.f = true;
        WebView webView = holder.getWebView();
        zzfe omidInitializer = holder.getOmidInitializer();
        WebViewInitData webViewInitData = new WebViewInitData();
        webViewInitData.initData = initData;
        webViewInitData.webView = webView;
        webViewInitData.omidInitializer = omidInitializer;
        callback.c(webViewInitData);
        impl.e();
    }
}
