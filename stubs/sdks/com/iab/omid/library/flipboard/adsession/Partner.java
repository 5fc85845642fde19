// Part of the Open Measurement (IAB OMID) SDK stand-ins (the SDK is not served): the SDK is never activated, so no
// measurement session can be created and nothing is measured.
package com.iab.omid.library.flipboard.adsession;

public final class Partner {
    private Partner() {
    }

    /**
     * Name and version are dropped unchecked.
     */
    public static Partner createPartner(String name, String version) {
        return new Partner();
    }
}
