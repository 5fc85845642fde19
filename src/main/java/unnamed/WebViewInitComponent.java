/*
 * Value holder that pairs a non-null WebView with an initializer object, with equality and hashing
 * based on both fields.
 */
package unnamed;

import android.webkit.WebView;

import com.google.ads.interactivemedia.v3.internal.zzfe;

public final class WebViewInitComponent extends WebViewComponent {
    public final WebView webView;
    public final zzfe omidInitializer;

    public WebViewInitComponent(WebView webView, zzfe omidInitializer) {
        // A null webView is rejected at construction; if NullChecks.throwNullPointer returns,
        // throw null still raises NullPointerException. The initializer is not checked here.
        if (webView == null) {
            NullChecks.throwNullPointer("Null webView");
            throw null;
        }
        this.webView = webView;
        this.omidInitializer = omidInitializer;
    }

    @Override
    public final WebView webView() {
        return this.webView;
    }

    @Override
    public final zzfe omidInitializer() {
        return this.omidInitializer;
    }

    @Override
    public final boolean equals(Object o) {
        // The object is equal to itself, or to any WebViewComponent whose webView and initializer
        // are equal, so different implementations can compare equal.
        if (o != this) {
            if (o instanceof WebViewComponent) {
                WebViewComponent other = (WebViewComponent) o;
                if (this.webView.equals(other.webView()) && this.omidInitializer.equals(other.omidInitializer())) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is (webView hash ^ 1000003) * 1000003 XOR the initializer hash. For example, a
        // webView hash of 0 gives 1000003 * 1000003, which wraps in int arithmetic to -721379959
        // before the XOR.
        int hashCode = (this.webView.hashCode() ^ 1000003) * 1000003;
        return this.omidInitializer.hashCode() ^ hashCode;
    }

    @Override
    public final String toString() {
        String valueOf = this.webView.toString();
        String valueOf2 = this.omidInitializer.toString();
        // The 57 covers the two fixed text pieces, 39 and 18 characters long, and the extra 1
        // covers the closing brace, so the builder never has to grow.
        StringBuilder stringBuilder = new StringBuilder(((valueOf.length() + 57) + valueOf2.length()) + 1);
        stringBuilder.append("JavaScriptWebViewInitComponent{webView=");
        stringBuilder.append(valueOf);
        stringBuilder.append(", omidInitializer=");
        stringBuilder.append(valueOf2);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
