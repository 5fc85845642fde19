/*
 * Holds two unrelated pieces. One is a static helper that appends three strings and then an int to
 * a builder. The other is a feature-check callback: when the feature is on, it loads
 * protected-mode rules from the Facebook SDK app settings into ProtectedModeState and turns
 * protected mode on if the resulting set is non-empty. Errors go to CrashShieldHandler instead of
 * propagating.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public final class ServerProtocolProtectedModeInitializer implements FeatureCheck.Callback {
    /**
     * The order is first, second, third, then value, so (7, "a", "b", "c") appends "abc7".
     */
    public static void appendParts(int value, String first, String second, String third, StringBuilder builder) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
        builder.append(value);
    }

    @Override
    public void onCompleted(boolean enabled) {
        // A false result leaves all state untouched.
        if (enabled) {
            ProtectedModeState instance = ProtectedModeState.INSTANCE;
            // If CrashShieldHandler has flagged the class as crashing, the whole step is skipped.
            if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(ProtectedModeState.class)) {
                try {
                    ProtectedModeState state = ProtectedModeState.INSTANCE;
                    if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(state)) {
                        try {
                            // A null settings result leaves the existing parameter set in place.
                            AppSettings settings = AppSettingsFetcher.querySettings(com.facebook.FacebookSdk.getApplicationId(), false);
                            if (settings != null) {
                                HashSet<String> parameters = JsonConversions.toStringSet(settings.protectedModeRules);
                                // A null conversion also keeps the previous set instead of
                                // clearing it.
                                if (parameters != null) {
                                    ProtectedModeState.protectedParameters = parameters;
                                }
                            }
                        } catch (Throwable th) {
                            // Failures in the fetch are reported against the instance and do not
                            // stop the enable check below.
                            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, state);
                        }
                    }
                    // The check uses the set after the update, so an earlier non-empty set still
                    // turns protected mode on even if this fetch failed.
                    HashSet hashSet = ProtectedModeState.protectedParameters;
                    if (hashSet != null && !hashSet.isEmpty()) {
                        // This only ever sets enabled to true. Nothing here sets it back to false.
                        ProtectedModeState.enabled = true;
                    }
                } catch (Throwable th2) {
                    com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th2, ProtectedModeState.class);
                }
            }
        }
    }
}
