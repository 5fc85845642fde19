/*
 * Checks the config flag and the default locale's language code against the config's excluded
 * list, afresh on every call.
 */
package unnamed

import java.util.Locale

/** Reader view is offered when the config enables it and the device language is not excluded. */
object ReaderMode {
    @JvmStatic
    fun isAvailable(): Boolean {
        val config = ConfigLoader.getConfig()
        return config.ReaderEnabled && Locale.getDefault().language !in config.ReaderLocaleBlacklist
    }
}
