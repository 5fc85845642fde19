/*
 * Resolves a LiveRamp envelope ID for the current flipboard account's email, or returns null. The
 * email is trimmed, lowercased and, when it matches the normalizer pattern, stripped of dots in
 * its user part. It is then compared with the last email held in EnvelopeIdManager, and a mismatch
 * resets the SDK and drops the cached ID. A cached ID is returned directly. Otherwise the SDK is
 * initialized if not ready, unless it has already failed three times, and the ID is fetched for
 * the email.
 */
package unnamed

import android.util.Log
import com.liveramp.ats.LiveRampSdk
import com.liveramp.ats.model.LRAtsConfiguration
import com.liveramp.ats.model.SdkStatus
import flipboard.service.Account
import flipboard.service.FlipboardManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun getEnvelopeId(): String? {
    // This config switch ends the call before any email handling, SDK reset or SDK call.
    if (ConfigLoader.getConfig().DisableLiveRampUnifiedId) {
        if (Logger.main.enabled) {
            Log.d(EnvelopeIdManager.logger.tag, "[getEnvelopeId] DisableLiveRampUnifiedId = true, returning empty envelope ID")
        }
        return null
    }

    val account: Account? = FlipboardManager.instance.currentUser.getAccount("flipboard")

    // No flipboard account, or an account without an email, leaves currentEmail null, which later
    // yields a null result.
    val email = account?.let { it.userService.email }
    val currentEmail: String? = if (email != null) {
        val normalizedEmail = email.trim().lowercase()

        // Addresses matching the pattern lose the dots in their user name
        val matchedEmail = EmailNormalizer.pattern.matchEntire(normalizedEmail)?.let {
            val (emailUserName, emailDomain) = it.destructured
            // A blank user or domain group discards the match, and the trimmed, lowercased address
            // is kept as it is.
            if (emailUserName.isBlank() || emailDomain.isBlank()) {
                null
            } else {
                emailUserName.replace(".", "") + emailDomain
            }
        }

        matchedEmail ?: normalizedEmail
    } else {
        null
    }

    // If the account changes, the LiveRamp SDK is reset
    val cachedEmail = EnvelopeIdManager.lastEmail
    // The nullable String equals is null-safe: null against null counts as unchanged, while null
    // against a stored email triggers the reset.
    if (!currentEmail.equals(cachedEmail)) {
        if (Logger.main.enabled) {
            Log.d(EnvelopeIdManager.logger.tag, "[getEnvelopeId] account changed, resetting LiveRamp SDK")
        }

        // The reset is fired on IO and its job is stored; this call waits for it before
        // reading the cached ID below.
        val job = CoroutineScope(Dispatchers.IO).launch {
            LiveRampSdk.reset()
        }
        LiveRampSdk.resetJob = job
        job.join()
        // The previous account's ID is forgotten, so it is never returned for another user.
        EnvelopeIdManager.currentEnvelopeId = null
    }

    // A cached ID belongs to the current email, since an account change clears it above.
    val cachedEnvelopeId = EnvelopeIdManager.currentEnvelopeId
    if (cachedEnvelopeId != null) {
        if (Logger.main.enabled) {
            Log.d(EnvelopeIdManager.logger.tag, "[getEnvelopeId] using current envelope ID: $cachedEnvelopeId")
        }

        return cachedEnvelopeId
    }

    return if (currentEmail == null) {
        if (Logger.main.enabled) {
            Log.d(EnvelopeIdManager.logger.tag, "[getEnvelopeId] no email or anonymous user, returning empty envelope ID")
        }

        null
    } else {
        // When the SDK already reports READY, initialization is skipped and the ID is fetched
        // right away.
        if (LiveRampSdk.status == SdkStatus.READY) {
            if (Logger.main.enabled) {
                Log.d(EnvelopeIdManager.logger.tag, "[getEnvelopeId] LiveRamp already initialized")
            }

            EnvelopeIdManager.retrieveEnvelopeId(currentEmail)
        } else {
            // suspendCoroutine parks this call until SdkInitCallback or the branch below resumes
            // it with whether initialization succeeded.
            val isLiveRampInitialized = suspendCoroutine {
                // A failure count of 3 or more skips initialization, and the call resumes with
                // false at once.
                if (EnvelopeIdManager.initFailureCount < 3) {
                    if (Logger.main.enabled) {
                        Log.d(EnvelopeIdManager.logger.tag, "[initializeSdk] initializing...")
                    }

                    LiveRampSdk.initStarted = true
                    LiveRampSdk.initialize(
                        LRAtsConfiguration(
                            publicId = "YOUR_LIVERAMP_APP_ID",
                            isTestMode = false
                        ),
                        SdkInitCallback(it)
                    )
                } else {
                    if (Logger.main.enabled) {
                        Log.d(EnvelopeIdManager.logger.tag, "[initializeSdk] init failed 3 times already, not trying again")
                    }

                    it.resume(false)
                }
            }

            if (isLiveRampInitialized) {
                EnvelopeIdManager.retrieveEnvelopeId(currentEmail)
            } else {
                if (Logger.main.enabled) {
                    Log.d(EnvelopeIdManager.logger.tag, "[getEnvelopeId] SDK initialization failed, returning empty envelope ID")
                }

                null
            }
        }
    }
}
