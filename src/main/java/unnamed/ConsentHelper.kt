/*
 * Reads consent values from the Sourcepoint library's stored user consents and starts its consent
 * message flow. Each getter calls SpUtils.userConsents() afresh, follows nullable fields down, and
 * turns blank strings into null. tryRetrieveConsentStatus loads the message only while consent is
 * enabled and consentRetrieved is true. The loadingStarted flag then blocks any later load, and
 * later calls only log. The state flags are plain fields with no locking.
 */
package unnamed

import android.util.Log
import com.sourcepoint.cmplibrary.creation.delegate.spConsentLibLazy
import com.sourcepoint.cmplibrary.util.SpUtils
import flipboard.activities.FlipboardActivity
import flipboard.service.FlipboardManager
import kotlinx.serialization.json.JsonPrimitive

object ConsentHelper {
    val usPrivacyString: String?
        get() {
            // A gppData value that is missing or is not a JSON primitive gives null through the
            // safe cast.
            val strVal = SpUtils.userConsents().usNat?.consent?.gppData?.get("IABUSPrivacy_String") as? JsonPrimitive
            return strVal?.content?.let { it.nullIfBlank() }
        }

    /**
     * A null anywhere along the chain gives false rather than null.
     */
    val appliesGdpr: Boolean
        get() = SpUtils.userConsents().gdpr?.consent?.applies == true

    val gdprConsentString: String?
        get() = SpUtils.userConsents().gdpr?.consent?.euconsent?.let { it.nullIfBlank() }

    val appliesUsNat: Boolean
        get() = SpUtils.userConsents().usNat?.consent?.applies == true

    fun getGppSid(): String? {
        val strVal = SpUtils.userConsents().usNat?.consent?.gppData?.get("IABGPP_GppSID") as? JsonPrimitive
        return strVal?.content?.let { it.nullIfBlank() }
    }

    fun getGppString(): String? {
        val strVal = SpUtils.userConsents().usNat?.consent?.gppData?.get("IABGPP_HDR_GppString") as? JsonPrimitive
        return strVal?.content?.let { it.nullIfBlank() }
    }

    /**
     * Evaluated once, when the object is first used, from the config at that moment.
     * tryRetrieveConsentStatus needs it to be true before it loads anything.
     */
    var consentRetrieved = ConsentConfig.isForceEnabled() || ConsentConfig.isEnabled()
    /**
     * Set by the first call that loads and never reset here, so the message is loaded at most once
     * while the object lives.
     */
    var loadingStarted = false
    val pendingCallbacks = RxEventBus<String>()
    val logTag = Logger("consent")
    var loadAttempted = false

    @JvmField
    var isShowingMessage = false
    @JvmField
    var isShowingPrivacyManager = false

    fun tryRetrieveConsentStatus(activity: FlipboardActivity): Boolean {
        val clazzName = activity::class.java.simpleName
        val consentEnabled = ConsentConfig.isEnabled() || ConsentConfig.isForceEnabled()
        if (consentEnabled && consentRetrieved) {
            if (!loadingStarted) {
                loadingStarted = true
                if (logTag.isEnabled) {
                    // The main logger uses the bare TAG. Any other logger appends its name, e.g.
                    // "TAG: consent" for this one.
                    val tag = if (logTag === Logger.main) Logger.TAG else "${Logger.TAG}: ${logTag.name}"
                    val loggedInToFlipboard = FlipboardManager.instance.currentUser.isLoggedIn()
                    Log.d(tag, "[tryRetrieveConsentStatus] entry point: $clazzName, loading message, has Flipboard user ID: $loggedInToFlipboard")
                }
                // The lazy holder is built around this activity, and its value is first read by
                // the loadMessage call below.
                val spConsentLibLazy = spConsentLibLazy(CmpInitializer(activity, false))
                activity.lifecycle.addObserver(ConsentLifecycleObserver())
                // A uid of "0" is passed as null instead of as an ID.
                spConsentLibLazy.value.loadMessage(FlipboardManager.instance.currentUser.uid.takeUnless { it == "0" })
                return true
            } else if (logTag.isEnabled) {
                val tag = if (logTag === Logger.main) Logger.TAG else "${Logger.TAG}: ${logTag.name}"
                Log.d(tag, "[tryRetrieveConsentStatus] entry point: $clazzName, skipping (already loading message)")
            }
        } else if (logTag.isEnabled) {
            val tag = if (logTag === Logger.main) Logger.TAG else "${Logger.TAG}: ${logTag.name}"
            // When consent is disabled, that reason is logged even if consentRetrieved is also
            // false.
            val string = if (!consentEnabled) {
                ", skipping (consent disabled)"
            } else {
                ", skipping (consent status already retrieved)"
            }
            Log.d(tag, "[tryRetrieveConsentStatus] entry point: $clazzName$string")
        }
        // Reached on every path except the one that starts loading.
        return false
    }
}
