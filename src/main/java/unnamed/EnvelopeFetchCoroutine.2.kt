package unnamed

import com.selmemex.ats.model.Envelope

import java.util.HashMap

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class EnvelopeFetchCoroutine(
    val resultHolder: Ref.ObjectRef<Envelope?>,
    val state: HashMap<String, String>,
    val timeoutMillis: Int
) : suspend (CoroutineScope) -> Unit {
    /**
     * Hash values are looked up by the exact keys "SHA-1", "SHA-256", "MD5" and "CustomId"; a
     * missing key passes null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val domain = LRAtsManagerHelper.envelopeApi
        var envelope: Envelope? = null

        if (domain != null) {
            val sha1Hash: String? = state["SHA-1"]
            val sha256Hash: String? = state["SHA-256"]
            val md5Hash: String? = state["MD5"]
            val customId: String? = state["CustomId"]

            // A null package name gives just "//"; geolocation is null when no provider is set.
            envelope = EnvelopeApi.fetchEnvelope(
                domain,
                sha1Hash,
                sha256Hash,
                md5Hash,
                customId,
                timeoutMillis,
                LRAtsManagerHelper.legalRule,
                LRAtsManagerHelper.geolocationProvider?.getGeolocation(),
                4,
                "//" + (LRAtsManagerHelper.context?.packageName ?: "")
            )
        }

        // Written even when no domain is set, so the caller reads null and not a stale value.
        resultHolder.element = envelope
    }
}
