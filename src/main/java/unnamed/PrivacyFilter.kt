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
        // Once CrashGuard disables this class, it does nothing and leaves the bundle as is.
        if (CrashGuard.disabledObjects.contains(PrivacyFilter::class.java)) return
        try {
            if (enabled && bundle != null) {
                // Keys are removed only while enabled; if the set is null, the failure goes to
                // CrashGuard instead.
                for (key in sensitiveKeys!!) bundle.remove(key)
            }
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(PrivacyFilter::class.java, th)
        }
    }

    fun loadSensitiveKeys() {
        if (CrashGuard.disabledObjects.contains(this)) return
        try {
            // When no settings come back, the previous key set is kept.
            val retrieve = AppSettingsManager.querySettings(com.facebook.e.b(), false)
            if (retrieve == null) return

            val sensitiveKeysJSON = retrieve.sensitiveParams

            var set: HashSet<String>? = null
            if (!CrashGuard.disabledObjects.contains(this@PrivacyFilter)) {
                try {
                    // A bad or missing JSON array gives an empty set, so no keys are removed.
                    set = try {
                        JsonUtils.jsonArrayToSet(sensitiveKeysJSON) ?: HashSet()
                    } catch (se: java.lang.Exception) {
                        HashSet()
                    }
                } catch (th: Throwable) {
                    CrashGuard.handleThrowable(this, th)
                }
            }

            // If the object was disabled in the meantime, this writes null, and later removals
            // then go to CrashGuard.
            sensitiveKeys = set
        } catch (th: Throwable) {
            CrashGuard.handleThrowable(this, th)
        }
    }

}
