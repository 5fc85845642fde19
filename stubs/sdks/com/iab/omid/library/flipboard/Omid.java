// Stand-in for the Open Measurement (IAB OMID) SDK entry point (the SDK is not served). It is never activated.
package com.iab.omid.library.flipboard;

/**
 * Fixed false here; the SDK reports true once it is activated.
 */
public final class Omid {
    private Omid() {
    }

    public static boolean isActive() {
        return false;
    }
}
