/*
 * Bridges the SDK callback to a suspended coroutine.
 */
package unnamed

import android.util.Log
import com.liveramp.ats.model.Envelope
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes [continuation] with the envelope ID the identity SDK returns for [email], remembering both;
 * a failure resumes with an empty ID and remembers nothing.
 */
class EnvelopeIdCallback(private val email: String, private val continuation: Continuation<String>) : EnvelopeCallback {
    override fun onResult(envelope: Envelope?, error: SdkError?) {
        val envelopeId = envelope?.envelope
        // A missing envelope string counts as failure even when error is null.
        if (envelopeId == null) {
            if (Logger.main.enabled) {
                Log.d(EnvelopeIdManager.logger.tag, "[retrieveEnvelopeId] failed, error: ${error?.message}")
            }
            // Callers see failure as an empty string rather than an exception.
            continuation.resume("")
            return
        }
        // Cached in the manager before resuming, so the resumed caller already sees the new
        // values.
        EnvelopeIdManager.currentEnvelopeId = envelopeId
        EnvelopeIdManager.lastEmail = email
        continuation.resume(envelopeId)
    }
}
