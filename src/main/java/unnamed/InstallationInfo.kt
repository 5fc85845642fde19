/*
 * Holds the installation id and the time it was last saved in volatile fields, and persists the id
 * to a private preferences file. When save gets InstallationInfo.callback as its onSaved argument,
 * each save stamps lastUpdated with the current time.
 */
package unnamed

import android.content.Context
import androidx.core.content.edit

/** The installation id of this app install, kept in memory once loaded. */
object InstallationInfo {
    @Volatile
    var installationId: String? = null

    /** When the installation id was last saved, in milliseconds; 0 before any save. */
    @Volatile
    var lastUpdated: Long = 0L

    val callback = { _: String -> lastUpdated = System.currentTimeMillis() }
}

/** Keeps the installation id in its own preferences file. */
object InstallationIdStore {
    private const val FILE = "installation_info"
    private const val KEY = "installation_id"

    /**
     * Returns fallback when the file holds no id yet.
     */
    fun load(context: Context, fallback: String?): String? =
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getString(KEY, fallback)

    fun save(context: Context, installationId: String, onSaved: (String) -> kotlin.Unit) {
        context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit { putString(KEY, installationId) }
        // edit applies asynchronously by default, so onSaved can run before the write reaches
        // disk.
        onSaved(installationId)
    }
}
