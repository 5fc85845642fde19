// Part of the Open Measurement (IAB OMID) SDK stand-ins (the SDK is not served): the SDK is never activated, so no
// measurement session can be created and nothing is measured.
package com.iab.omid.library.flipboard.adsession;

import android.webkit.WebView;
import java.util.List;

public final class AdSessionContext {
    private AdSessionContext() {
    }

    /**
     * Arguments are dropped unchecked; the SDK rejects a null partner or web view.
     */
    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl,
                                                              String customReferenceData) {
        return new AdSessionContext();
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScriptContent,
                                                                List<VerificationScriptResource> verificationScriptResources,
                                                                String contentUrl, String customReferenceData) {
        return new AdSessionContext();
    }
}
