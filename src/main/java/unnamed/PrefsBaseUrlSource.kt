/*
 * Supplies the base URL as this source's key, and gates readiness on a debug preference.
 */
package unnamed

import android.content.SharedPreferences

/** The API server in use ([BaseUrlOverride]), keyed by its URL; ready when server tracing is forced on. */
class PrefsBaseUrlSource(private val prefs: SharedPreferences) : Keyed {
    fun getBaseUrl(): String = BaseUrlOverride.baseUrl
    override fun getKey(): String = getBaseUrl()
    /**
     * Readiness is false unless force_enable_server_tracing is stored as true. The URL is read
     * from BaseUrlOverride afresh on each call.
     */
    override fun isReady(): Boolean = prefs.getBoolean("force_enable_server_tracing", false)
}
