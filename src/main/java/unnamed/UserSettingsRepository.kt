/*
 * Each enum entry's name is the preferences file name, opened with MODE_PRIVATE; renaming an entry
 * opens a different file.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/** Opens the app's named settings files. */
object UserSettingsRepository {
    @Suppress("EnumEntryName")
    enum class PrefsFile { flipboard_settings, user_settings, uid_prefs }

    @JvmStatic
    fun getSharedPreferences(context: Context, file: PrefsFile): SharedPreferences =
        context.getSharedPreferences(file.name, Context.MODE_PRIVATE)
}
