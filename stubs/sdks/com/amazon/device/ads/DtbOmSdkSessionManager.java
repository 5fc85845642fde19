// Stand-in for the Amazon Publisher Services ads SDK (not served). No ad service is configured: bid requests fail with "no fill".
// No measurement session is ever opened; the static step that the app's task runner calls does nothing.
package com.amazon.device.ads;

public final class DtbOmSdkSessionManager {
    private DtbOmSdkSessionManager() {
    }

    public static void b(DtbOmSdkSessionManager manager) {
    }
}
