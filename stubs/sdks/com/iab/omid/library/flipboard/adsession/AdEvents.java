// Part of the Open Measurement (IAB OMID) SDK stand-ins (the SDK is not served): the SDK is never activated, so no
// measurement session can be created and nothing is measured.
package com.iab.omid.library.flipboard.adsession;

import com.iab.omid.library.flipboard.adsession.media.VastProperties;

public final class AdEvents {
    private AdEvents() {
    }

    /**
     * Any session is accepted, null too; the SDK rejects a null session.
     */
    public static AdEvents createAdEvents(AdSession adSession) {
        return new AdEvents();
    }

    public void impressionOccurred() {
    }

    public void loaded() {
    }

    public void loaded(VastProperties vastProperties) {
    }
}
