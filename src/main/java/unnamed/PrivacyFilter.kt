/*
 * loadSensitiveKeys reads the app settings for the current application id and replaces
 * sensitiveKeys with the set parsed from their sensitive params. removeSensitiveKeys then strips
 * those keys from a bundle, but only while enabled is true. Each method first returns at once if
 * the crash shield marks the object as crashing. Any throwable is passed to the crash handler
 * instead of propagating.
 */
package unnamed

import android.os.Bundle

/*
 * Removes configured sensitive keys from event parameter bundles.
 */
object PrivacyFilter {

    @JvmField
    var enabled = false
    @JvmField
    var sensitiveKeys: HashSet<String>? = HashSet()

    @JvmStatic
    fun removeSensitiveKeys(bundle: Bundle?) {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(PrivacyFilter::class.java)) return
        try {
            if (enabled && bundle != null) {
                // A null key set throws here, and that throwable reaches the crash handler below.
                for (key in sensitiveKeys!!) bundle.remove(key)
            }
        } catch (th: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, PrivacyFilter::class.java)
        }
    }

    fun loadSensitiveKeys() {
        if (com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this)) return
        try {
            val retrieve = com.facebook.internal.FetchedAppSettingsManager.queryAppSettings(com.facebook.FacebookSdk.getApplicationId(), false)
            // When no settings are available, the current keys are kept.
            if (retrieve == null) return

            val sensitiveKeysJSON = retrieve.sensitiveParams

            var set: HashSet<String>? = null
            if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(this@PrivacyFilter)) {
                try {
                    set = try {
                        // If the params are missing or cannot be parsed, the result is an empty
                        // set, so nothing is removed later.
                        HashSet(com.facebook.internal.Utility.jsonArrayToSet(sensitiveKeysJSON!!))
                    } catch (se: java.lang.Exception) {
                        HashSet()
                    }
                } catch (th: Throwable) {
                    com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, this)
                }
            }

            // If the inner shielded block did not run or threw, null is stored here.
            sensitiveKeys = set
        } catch (th: Throwable) {
            com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, this)
        }
    }

}
