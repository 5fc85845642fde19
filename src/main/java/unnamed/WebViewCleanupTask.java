/*
 * Tears down a WebViewHost. When the host component's check passes, its WebView is destroyed and
 * the component field is replaced. In every case the handles are set to null and the entries are
 * cleared.
 */
package unnamed;

import com.google.ads.interactivemedia.v3.internal.zzpl;

public final class WebViewCleanupTask implements Runnable {
    public final WebViewHost host;

    public WebViewCleanupTask(WebViewHost host) {
        this.host = host;
    }

    @Override
    public final void run() {
        WebViewHost host = this.host;
        if (host.component.a()) {
            ((WebViewComponent) host.component.b()).webView().destroy();
            host.component = zzpl.f();
        }
        host.activeHandle = null;
        host.pendingHandle = null;
        host.entries.clear();
    }
}
