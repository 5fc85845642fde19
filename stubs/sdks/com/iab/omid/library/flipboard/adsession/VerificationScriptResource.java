// Part of the Open Measurement (IAB OMID) SDK stand-ins (the SDK is not served): the SDK is never activated, so no
// measurement session can be created and nothing is measured.
package com.iab.omid.library.flipboard.adsession;

import java.net.URL;

public final class VerificationScriptResource {
    private VerificationScriptResource() {
    }

    /**
     * Arguments are dropped unchecked; the SDK rejects a null URL or a blank vendor key.
     */
    public static VerificationScriptResource createVerificationScriptResourceWithParameters(String vendorKey, URL resourceUrl,
                                                                                            String verificationParameters) {
        return new VerificationScriptResource();
    }

    public static VerificationScriptResource createVerificationScriptResourceWithoutParameters(URL resourceUrl) {
        return new VerificationScriptResource();
    }
}
