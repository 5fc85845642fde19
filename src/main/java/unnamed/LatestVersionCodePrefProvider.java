/*
 * Builds a SharedPreferences property delegate for the int "pref_key_latest_app_version_code",
 * with default 0, backed by the initializer's settings preferences. It reads with getInt and
 * writes through PutIntFunction.
 */
package unnamed;

import android.content.SharedPreferences;

import com.flipboard.startup.AppStartupInitializer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class LatestVersionCodePrefProvider implements Function0 {
    public final AppStartupInitializer initializer;

    public LatestVersionCodePrefProvider(AppStartupInitializer initializer) {
        this.initializer = initializer;
    }

    @Override
    public final Object invoke() {
        SharedPreferences sharedPreferences = this.initializer.settingsSharedPrefs;
        if (sharedPreferences != null) {
            return new SharedPreferencesDelegates.Delegate<>(sharedPreferences, "pref_key_latest_app_version_code", 0, SharedPreferences::getInt, (Function3) PutIntFunction.INSTANCE);
        }
        // Reached when settingsSharedPrefs is still unset, so invoke must run after the
        // initializer assigns it; the helper throws, and the throw null is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("settingsSharedPrefs");
        throw null;
    }
}
