// Stand-in for Firebase Remote Config (not served). No config service is configured: nothing is ever fetched, so every
// key reads as the library's static default ("" for strings, 0 for numbers, false for booleans).
package com.google.firebase.remoteconfig;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private FirebaseRemoteConfig() {
    }

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return "";
    }

    public long getLong(String key) {
        return 0L;
    }

    public boolean getBoolean(String key) {
        return false;
    }
}
