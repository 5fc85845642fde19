/*
 * Reads the saved theme choice and applies its night mode through AppCompatDelegate.
 */
package unnamed

import androidx.appcompat.app.AppCompatDelegate
import android.os.Build
import flipboard.core.R

object NightModeManager {

    /**
     * mode holds AppCompatDelegate night mode values: -1 follows the system, 1 is never night, 2
     * is always night.
     */
    enum class ThemeMode(val displayNameResId: Int, val mode: Int, val requiresApi29: Boolean) {
        SYSTEM(R.string.theme_option_follow_system, -1, true),
        LIGHT(R.string.theme_option_light, 1, false),
        DARK(R.string.theme_option_dark, 2, false);
    }

    fun getDefaultNightMode(): ThemeMode {
        val defaultThemeMode =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ThemeMode.SYSTEM else ThemeMode.LIGHT
        // The preference stores the enum ordinal, so reordering ThemeMode changes what saved
        // values mean. With nothing saved, Android 10 and later follow the system, and older
        // versions use light.
        val index =
            PreferenceStore.preferences().getInt("pref_key_day_night_mode", defaultThemeMode.ordinal)
        return ThemeMode.entries[index]
    }

    fun applyDefaultNightMode() {
        val mode = getDefaultNightMode().mode

        AppCompatDelegate.setDefaultNightMode(mode)
    }
}
