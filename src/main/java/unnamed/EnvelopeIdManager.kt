/*
 * Fetches a LiveRamp envelope ID for an email and keeps the last email and the envelope ID in
 * lazily created string preferences.
 */
package unnamed

import android.util.Log
import com.liveramp.ats.model.LRHashedEmailIdentifier
import kotlin.coroutines.suspendCoroutine

object EnvelopeIdManager {
  val logger = Logger("liveramp")

  val lastEmailUsedPref = LazyProperty { StringPreference("liveramp_last_email_used") }
  var lastEmail by lastEmailUsedPref

  val envelopeIdPref = LazyProperty { StringPreference("liveramp_envelope_id") }
  var currentEnvelopeId by envelopeIdPref

  var initFailureCount = 0

  suspend fun retrieveEnvelopeId(email: String): String = suspendCoroutine {
    if (Logger.main.enabled) Log.d(logger.tag, "[retrieveEnvelopeId] retrieving...")
    val sha256 = HashUtils.hash(email, "SHA-256")
    val sha1 = HashUtils.hash(email, "SHA-1")
    val md5 = HashUtils.hash(email, "MD5")

    // The continuation goes to EnvelopeIdCallback, so the coroutine stays suspended until that
    // callback resumes it.
    EnvelopeUtils.fetchEnvelope(LRHashedEmailIdentifier(sha256, sha1, md5), EnvelopeIdCallback(email, it))
  }
}
