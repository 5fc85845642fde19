/*
 * Opens the app's private settings file by name, through the application context, on each call.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import flipboard.service.FlipboardManager

/** The app's settings, the "flipboard_settings" file that AppStartupInitializer also opens. */
object PreferenceStore {
    /**
     * Android caches the SharedPreferences instance for each file name within a process, so
     * repeated calls return the same object.
     */
    @JvmStatic
    fun preferences(): SharedPreferences =
        FlipboardManager.instance.appContext.getSharedPreferences("flipboard_settings", Context.MODE_PRIVATE)
}
