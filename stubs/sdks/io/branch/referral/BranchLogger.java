// Stand-in for the Branch deep-link SDK (io.branch, not served): its log, to logcat under "BranchSDK".
package io.branch.referral;

import android.util.Log;

public class BranchLogger {
    private static final String TAG = "BranchSDK";

    /**
     * Logs every time; no logging switch is checked.
     */
    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }
}
