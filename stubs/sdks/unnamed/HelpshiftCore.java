// Stand-in for the help-desk SDK's core (not served). No support service is configured: install only logs that it
// ran, login, logout, push tokens and pushes have nowhere to go, and every help screen answers "support unavailable"
// and shows nothing.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public final class HelpshiftCore {
    public static final AtomicBoolean installed = new AtomicBoolean(false);
    public static HelpshiftCore instance;
    public static String webChatJsUrl;
    public static String webChatMappingUrl;
    public static String helpCenterJsUrl;
    public static String helpCenterMappingUrl;
    public static final HashMap<String, Long> startTimes = new HashMap<>();

    public final AtomicBoolean loginInProgress = new AtomicBoolean(false);

    public HelpshiftCore(Context context) {
    }

    public static boolean isInstalled() {
        return installed.get();
    }

    public static void validatePlatformId(String platformId) {
        if (platformId == null || platformId.trim().isEmpty()) {
            throw new IllegalArgumentException("Install call failed: platform id is empty");
        }
    }

    /** The SDK keeps its stores and caches here; with no service there is nothing to set up. */
    public static void initialize(String platformId, String domain, SharedPreferences installStore, SharedPreferences sdkStore,
            SharedPreferences chatCache, SharedPreferences helpCenterCache, File cacheDir, File filesDir) {
    }

    /** Login needs a user id or an email. */
    public static boolean isValidIdentity(String userId, String userEmail) {
        return !TextUtils.isEmpty(userId) || !TextUtils.isEmpty(userEmail);
    }

    /** Drops the entries with no value. */
    public static void sanitize(Map<String, ?> identity) {
        identity.values().removeIf(value -> value == null || value.toString().trim().isEmpty());
    }

    public static void showUnavailable() {
        Log.i("Helpshift", "Support unavailable: no help-desk service is configured");
    }

    /**
     * Only logs; installed is not set here, so isInstalled stays false unless other code sets it.
     */
    public void install(String platformId, String domain, Map<String, Object> config) {
        ApiUtils.logDebug("Helpshift", "Install called: Domain : " + domain + ", Config: " + config + " (support unavailable)", null);
    }

    public void login(Map<String, ?> identity) {
    }

    public void logout() {
    }

    public void registerPushToken(String token) {
    }

    public void handlePush(Map<String, String> data) {
    }
}
