package unnamed

import android.content.Context
import android.content.SharedPreferences
import java.util.UUID

/** Makes the random ids that identify this install. */
class UidGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}

/**
 * The ids of this install, made on first use and kept in [prefs]: [udid] names the device to the
 * server, [tuuid] names the install to tracking.
 */
class UidStore(context: Context, private val prefs: SharedPreferences, private val generator: UidGenerator) {
    val udid: String = stored("udid")
    val tuuid: String = stored("tuuid")

    private fun stored(key: String): String =
        prefs.getString(key, null) ?: generator.generate().also { prefs.edit().putString(key, it).apply() }
}
