// Stand-in for the Amazon Publisher Services ads SDK (not served). No ad service is configured: bid requests fail with "no fill".
package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

public final class AdRegistration {
    private static final Map<String, Object> customAttributes = new HashMap<>();

    private AdRegistration() {
    }

    public static void addCustomAttribute(String key, Object value) {
        customAttributes.put(key, value);
    }

    /**
     * Always false, unlike the initialised real SDK.
     */
    public static boolean isInitialized() {
        return false;
    }
}
