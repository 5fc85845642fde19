/*
 * Gives this install two lasting random ids. Each is read from its prefs key or, when absent, made
 * as a UUID string and saved, so later runs reuse it. The label instead reads the current user's
 * uid on each call.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import flipboard.service.FlipboardManager
import java.util.UUID

/** Makes the random ids that identify this install. */
class UidGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}

/**
 * The ids of this install, made on first use and kept in [prefs]: [udid] names the device to the
 * server, [tuuid] names the install to tracking.
 */
class UidStore(context: Context, private val prefs: SharedPreferences, private val generator: UidGenerator) : TextProvider {
    val udid: String = stored("udid")
    val tuuid: String = stored("tuuid")

    /**
     * apply() updates the in-memory prefs at once, so a reread right away sees the new value
     * before the disk write ends.
     */
    private fun stored(key: String): String =
        prefs.getString(key, null) ?: generator.generate().also { prefs.edit().putString(key, it).apply() }

    /** Requests name the device by [udid], the install by [tuuid] and the signed-in user by uid. */
    override fun getTitle(): String = udid
    override fun getSubtitle(): String = tuuid
    override fun getLabel(): String = FlipboardManager.instance.currentUser.uid
}
