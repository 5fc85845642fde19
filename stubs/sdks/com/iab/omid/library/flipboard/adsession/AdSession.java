// Part of the Open Measurement (IAB OMID) SDK stand-ins (the SDK is not served): the SDK is never activated, so no
// measurement session can be created and nothing is measured.
// Creating a session before activation throws, as the SDK does.
package com.iab.omid.library.flipboard.adsession;

import android.view.View;
import com.iab.omid.library.flipboard.Omid;

public final class AdSession {
    private AdSession() {
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        if (!Omid.isActive()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
        return new AdSession();
    }

    /**
     * All session calls are empty here: no view is tracked.
     */
    public void registerAdView(View adView) {
    }

    public void start() {
    }

    public void finish() {
    }
}
