// Part of the Open Measurement (IAB OMID) SDK stand-ins (the SDK is not served): the SDK is never activated, so no
// measurement session can be created and nothing is measured.
package com.iab.omid.library.flipboard.adsession;

public final class AdSessionConfiguration {
    private AdSessionConfiguration() {
    }

    /**
     * Nothing is checked here; the SDK rejects nulls and a NONE impression owner.
     */
    public static AdSessionConfiguration createAdSessionConfiguration(CreativeType creativeType, ImpressionType impressionType,
                                                                      Owner impressionOwner, Owner mediaEventsOwner,
                                                                      boolean isolateVerificationScripts) {
        return new AdSessionConfiguration();
    }
}
