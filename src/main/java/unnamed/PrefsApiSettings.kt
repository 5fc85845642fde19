/*
 * Supplies the language and locale codes used by the API.
 */
package unnamed

import android.content.SharedPreferences
import java.util.Locale

/** [LocaleInfo] from the settings: the locale the user picked ("locale_override"), else the device's. */
class PrefsApiSettings(private val prefs: SharedPreferences) : LocaleInfo {
    /**
     * The language always comes from the device default, even when a locale override is set.
     */
    override fun languageCode(): String = Locale.getDefault().language
    /**
     * Falls back to the current locale only when no override is stored.
     */
    override fun localeCode(): String = prefs.getString("locale_override", null) ?: LocaleUtils.getCurrentLocale()
}
